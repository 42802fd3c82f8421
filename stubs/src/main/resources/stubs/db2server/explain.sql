-- Explain facility and monitor routines of the database server stand-in (stubs.db2server.Explain).
CREATE ALIAS IF NOT EXISTS SYSPROC.SYSINSTALLOBJECTS FOR 'stubs.db2server.Explain.sysinstallobjects';
CREATE ALIAS IF NOT EXISTS SYSPROC.MON_GET_CONNECTION_DETAILS FOR 'stubs.db2server.Explain.monGetConnectionDetails';
CREATE ALIAS IF NOT EXISTS SYSPROC.EXPLAIN_FROM_SECTION FOR 'stubs.db2server.Explain.explainFromSection';
CREATE ALIAS IF NOT EXISTS SYSPROC.MON_GET_PKG_CACHE_STMT FOR 'stubs.db2server.Explain.monGetPkgCacheStmt';
