-- Whether an IDA web service runs beside this server (see stubs.db2server.IdaService)
CREATE ALIAS IF NOT EXISTS SYSPROC.IDA_SERVICE FOR 'stubs.db2server.IdaService.enabled';
