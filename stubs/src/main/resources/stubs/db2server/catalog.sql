-- Catalog of the database server stand-in, run once in each new database by the driver stand-in
-- (as the server's own account). Every statement must be safe to run again (IF NOT EXISTS / OR REPLACE).
-- Views over H2's INFORMATION_SCHEMA carry the columns of the server's catalog that the programs read;
-- routines are H2 aliases of Java methods in stubs (CREATE ALIAS IF NOT EXISTS ... FOR 'class.method').

-- Schemas of the catalog and of the server's routines
CREATE SCHEMA IF NOT EXISTS SYSCAT;
CREATE SCHEMA IF NOT EXISTS SYSIBMADM;
CREATE SCHEMA IF NOT EXISTS SYSPROC;
CREATE SCHEMA IF NOT EXISTS SYSFUN;

-- SYSCAT views
CREATE OR REPLACE VIEW SYSCAT.SCHEMATA AS
  SELECT CAST(SCHEMA_NAME AS VARCHAR(128)) AS SCHEMANAME, CAST(SCHEMA_OWNER AS VARCHAR(128)) AS OWNER,
         CAST(SCHEMA_OWNER AS VARCHAR(128)) AS DEFINER, REMARKS
  FROM INFORMATION_SCHEMA.SCHEMATA;

-- SYSIBMADM views

-- Routines (SYSPROC, SYSFUN, modules)
RUNSCRIPT FROM 'classpath:/stubs/db2server/explain.sql';
RUNSCRIPT FROM 'classpath:/stubs/db2server/ida.sql';
RUNSCRIPT FROM 'classpath:/stubs/db2server/describe.sql';
RUNSCRIPT FROM 'classpath:/stubs/db2server/admin.sql';
CREATE ALIAS IF NOT EXISTS SYSPROC.SERVER_KIND FOR 'stubs.db2server.Db2Server.kind';
