-- The update database that checkUpdates reads: one row a plugin, found by name.
CREATE DATABASE IF NOT EXISTS plugindb;
CREATE TABLE IF NOT EXISTS plugindb.plugin (
	name VARCHAR(64) PRIMARY KEY,
	version INT NOT NULL,
	message1 VARCHAR(255),
	message2 VARCHAR(255),
	link VARCHAR(255)
);
CREATE USER IF NOT EXISTS 'plugin'@'127.0.0.1' IDENTIFIED BY 'CHANGE_ME';
GRANT SELECT, INSERT, UPDATE, DELETE ON plugindb.plugin TO 'plugin'@'127.0.0.1';
