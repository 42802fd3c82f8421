-- Administration on the database server stand-in (run from catalog.sql): the configuration of the
-- database (KIND 'DB') and of the instance (KIND 'DBM'), shown by SYSIBMADM.DBCFG / DBMCFG and changed by
-- SYSPROC.ADMIN_CMD (UPDATE / RESET ... CFG); the routines are in stubs.db2server.Admin. The instance's
-- values belong to the server: DBMCFG shows those of SYSIBMADM.DBM_VALUE, the DBM rows give the defaults.
CREATE TABLE IF NOT EXISTS SYSIBMADM.CFG_VALUES(KIND, NAME, "VALUE", DEFERRED_VALUE, DATATYPE, DEFAULT_VALUE) AS
  SELECT CAST(K AS VARCHAR(3)), CAST(N AS VARCHAR(32)), CAST(V AS VARCHAR(1024)), CAST(V AS VARCHAR(1024)), CAST(T AS VARCHAR(128)),
         CAST(V AS VARCHAR(1024))
  FROM (VALUES ('DB', 'applheapsz', '256', 'BIGINT'), ('DB', 'auto_runstats', 'ON', 'VARCHAR(3)'),
               ('DB', 'autorestart', 'ON', 'VARCHAR(3)'), ('DB', 'dbheap', '1200', 'BIGINT'),
               ('DB', 'locklist', '4096', 'BIGINT'), ('DB', 'locktimeout', '-1', 'SMALLINT'),
               ('DB', 'logarchmeth1', 'OFF', 'VARCHAR(268)'), ('DB', 'logfilsiz', '1000', 'INTEGER'),
               ('DB', 'logprimary', '3', 'SMALLINT'), ('DB', 'logsecond', '10', 'SMALLINT'),
               ('DB', 'maxlocks', '10', 'SMALLINT'), ('DB', 'num_iocleaners', '1', 'INTEGER'),
               ('DB', 'sortheap', '256', 'BIGINT'), ('DB', 'stmtheap', '8192', 'INTEGER'),
               ('DBM', 'authentication', 'SERVER', 'VARCHAR(32)'), ('DBM', 'dft_mon_lock', 'OFF', 'VARCHAR(3)'),
               ('DBM', 'diaglevel', '3', 'SMALLINT'), ('DBM', 'health_mon', 'OFF', 'VARCHAR(3)'),
               ('DBM', 'intra_parallel', 'NO', 'VARCHAR(3)'), ('DBM', 'max_querydegree', '-1', 'INTEGER'),
               ('DBM', 'mon_heap_sz', '90', 'BIGINT'), ('DBM', 'numdb', '32', 'SMALLINT'),
               ('DBM', 'sheapthres', '0', 'BIGINT')) AS D(K, N, V, T);

CREATE OR REPLACE VIEW SYSIBMADM.DBCFG AS
  SELECT NAME, "VALUE", DEFERRED_VALUE, DATATYPE, CAST(0 AS SMALLINT) AS DBPARTITIONNUM FROM SYSIBMADM.CFG_VALUES WHERE KIND = 'DB';
CREATE ALIAS IF NOT EXISTS SYSIBMADM.DBM_VALUE FOR 'stubs.db2server.Admin.dbmValue';
CREATE OR REPLACE VIEW SYSIBMADM.DBMCFG AS
  SELECT NAME, COALESCE(SYSIBMADM.DBM_VALUE(NAME), DEFAULT_VALUE) AS "VALUE", COALESCE(SYSIBMADM.DBM_VALUE(NAME), DEFAULT_VALUE)
         AS DEFERRED_VALUE, DATATYPE FROM SYSIBMADM.CFG_VALUES WHERE KIND = 'DBM';

CREATE ALIAS IF NOT EXISTS SYSPROC.ADMIN_CMD FOR 'stubs.db2server.Admin.adminCmd';
CREATE ALIAS IF NOT EXISTS SYSPROC.REORGCHK_TB_STATS FOR 'stubs.db2server.Admin.reorgchkTb';
CREATE ALIAS IF NOT EXISTS SYSPROC.REORGCHK_IX_STATS FOR 'stubs.db2server.Admin.reorgchkIx';
CREATE ALIAS IF NOT EXISTS SYSPROC.EXTERNAL_WRITE FOR 'stubs.db2server.Admin.externalWrite';
CREATE ALIAS IF NOT EXISTS SYSPROC.EXTERNAL_READ FOR 'stubs.db2server.Admin.externalRead';
