-- Schema of the database "db" (Derby), run by SqlUtils.executeSQLFromResourceFile("sql/schema.sql", conn)
-- while connected as user1 (the user DatabaseManager connects with), so the tables sit in schema USER1.
-- The runner joins trimmed lines with a space until a ';' ends the statement; each ';' on a line ends
-- one. It cuts every line at '--' or '//', so no text value may hold those, nor a ';'.
-- Ids: "id int not null generated always as identity primary key"; insert rows without ids and find
-- other rows' ids with "insert ... select id from ... where label = '...'".
-- A config row: a keys row with the config name, then its configs row (value = default_value;
-- visibility 1 = listed in the config panel and reset to default, 0 = hidden). Texts in other
-- languages go to messages (id_lang 1 = Romanian). Others append their tables/rows at the END in a
-- block starting "-- <area>".

-- core
create table keys (id int not null generated always as identity primary key, label varchar(255) not null);
create table messages (id int not null generated always as identity primary key, id_key int not null,
	id_lang int not null, label varchar(1000));
create table configs (id int not null generated always as identity primary key, id_key int not null,
	value varchar(4000), default_value varchar(4000), visibility int default 0);
create table units (id int not null generated always as identity primary key, id_key int not null);
create table network (id int not null generated always as identity primary key, name varchar(255) not null);

-- configs read by the jobs (GUI-editable)
insert into keys (label) values ('backupLocation');
insert into configs (id_key, value, default_value, visibility) select id, 'backup', 'backup', 1 from keys where label = 'backupLocation';
insert into keys (label) values ('cardStopDelimiters');
insert into configs (id_key, value, default_value, visibility) select id, '?', '?', 1 from keys where label = 'cardStopDelimiters';
insert into keys (label) values ('codAutentificareLength');
insert into configs (id_key, value, default_value, visibility) select id, '10', '10', 1 from keys where label = 'codAutentificareLength';
insert into keys (label) values ('jocuriMesePerLine');
insert into configs (id_key, value, default_value, visibility) select id, '4', '4', 1 from keys where label = 'jocuriMesePerLine';
insert into keys (label) values ('tvaProcent');
insert into configs (id_key, value, default_value, visibility) select id, '0.19', '0.19', 1 from keys where label = 'tvaProcent';
insert into keys (label) values ('contaTipContabilMateriiPrime');
insert into configs (id_key, value, default_value, visibility) select id, 'Materii prime', 'Materii prime', 1 from keys where label = 'contaTipContabilMateriiPrime';
insert into keys (label) values ('contaTipContabilMarfuri');
insert into configs (id_key, value, default_value, visibility) select id, 'Marfuri', 'Marfuri', 1 from keys where label = 'contaTipContabilMarfuri';
insert into keys (label) values ('contaTvaLaIncasareEnabled');
insert into configs (id_key, value, default_value, visibility) select id, '0', '0', 1 from keys where label = 'contaTvaLaIncasareEnabled';

-- configs set by the program itself (hidden): licensing, major version, monitor (MonitorDefaults)
insert into keys (label) values ('jsonLicensing');
insert into configs (id_key, value, default_value, visibility) select id, '0', '0', 0 from keys where label = 'jsonLicensing';
insert into keys (label) values ('partner');
insert into configs (id_key, value, default_value, visibility) select id, '', '', 0 from keys where label = 'partner';
insert into keys (label) values ('client');
insert into configs (id_key, value, default_value, visibility) select id, '', '', 0 from keys where label = 'client';
insert into keys (label) values ('database');
insert into configs (id_key, value, default_value, visibility) select id, '', '', 0 from keys where label = 'database';
insert into keys (label) values ('majorVersion');
insert into configs (id_key, value, default_value, visibility) select id, '2017', '2017', 0 from keys where label = 'majorVersion';
insert into keys (label) values ('monitorReteaHours'), ('monitorDiskHours'), ('monitorBackupHours'), ('monitorVerifyHours');
insert into configs (id_key, value, default_value, visibility) select id, '1', '1', 0 from keys where label like 'monitor%Hours';
insert into keys (label) values ('monitorReteaMinutes'), ('monitorDiskMinutes'), ('monitorBackupMinutes'), ('monitorVerifyMinutes');
insert into configs (id_key, value, default_value, visibility) select id, '0', '0', 0 from keys where label like 'monitor%Minutes';

-- monitor
create table users (id int not null generated always as identity primary key, name varchar(255) not null,
	password varchar(255), cod varchar(255), admin int default 0);
insert into keys (label) values ('monitorDisks'), ('monitorRetea');
insert into configs (id_key, value, default_value, visibility) select id, '', '', 0 from keys where label in ('monitorDisks', 'monitorRetea');

-- jocuri
create table game_tables (id int not null generated always as identity primary key, label varchar(255) not null,
	status int default 1, start bigint default -1, durata bigint default -1);
create table game_tracking (id int not null generated always as identity primary key, id_table int not null,
	start bigint, durata bigint);

-- valute
create table valute (id int not null generated always as identity primary key, denumire varchar(255),
	principala int default 0, paritate double);

-- licensing
create table files (id int not null generated always as identity primary key, name varchar(255),
	filename varchar(255) not null, description varchar(1000), comments varchar(1000));
create table file_versions (id int not null generated always as identity primary key, id_file int not null,
	description varchar(1000), comments varchar(1000), content blob, file_size int, created timestamp);
create table license_tracking (id int not null generated always as identity primary key,
	tracking_type varchar(100), tracking_value varchar(4000), addresses varchar(1000), created timestamp);
insert into keys (label) values ('entityName'), ('societate'), ('cui');
insert into configs (id_key, value, default_value, visibility) select id, '', '', 1 from keys where label in ('entityName', 'societate', 'cui');

-- saga
create table clienti (id int not null generated always as identity primary key, tip int not null,
	nume varchar(255) not null default '', cui varchar(32) not null default '', j varchar(32) not null default '',
	cod_client varchar(16) not null default '', cod_furnizor varchar(16) not null default '',
	analitic_client varchar(16) not null default '', analitic_furnizor varchar(16) not null default '',
	adresa1 varchar(255) not null default '', adresa2 varchar(255) not null default '',
	banca varchar(255) not null default '', iban varchar(64) not null default '', nr_zile_scadenta int default 0,
	telefon varchar(32) not null default '', mobil varchar(32) not null default '', email varchar(255) not null default '');
create table clienti_grupuri (id int not null generated always as identity primary key, grup varchar(255) not null,
	id_client int not null);
create table tva (id int not null generated always as identity primary key, cota double not null);
create table categorii (id int not null generated always as identity primary key, denumire varchar(255), id_tva int);
create table produse (id int not null generated always as identity primary key, denumire varchar(255), id_categorie int);
create table coduri_bare (id int not null generated always as identity primary key, id_produs int not null, cod varchar(64));
create table magazii (id int not null generated always as identity primary key, label varchar(255) not null,
	cont_materii_prime varchar(16) not null default '');
create table stocks (id int not null generated always as identity primary key, label varchar(255) not null,
	id_unit int, warning_level double default 0, finit_ingredient int default 1, id_produs int);
create table tip_documente (id int not null generated always as identity primary key, tip int not null, denumire varchar(255));
insert into tip_documente (tip, denumire) values (0, 'Fara descarcare'), (2, 'Intrare'), (3, 'Vanzare'), (4, 'Consum'),
	(5, 'Fabricare'), (6, 'Pret'), (7, 'Transfer'), (8, 'Factura emisa'), (9, 'Corectie'), (10, 'Alterare'),
	(13, 'Vanzare protocol');
create table stocks_iesiri (id int not null generated always as identity primary key, id_stoc int not null,
	id_magazie int not null, tip_document int not null, data timestamp not null, cantitate double, valoare_acz double);
create table facturi (id int not null generated always as identity primary key, tip int not null, id_furnizor int,
	serie_factura varchar(64), dateadd timestamp, total double, total_tva double, total_general double);
create table niruri (id int not null generated always as identity primary key, id_factura int not null);
create table niruri_entries (id int not null generated always as identity primary key, id_nir int not null,
	id_stoc int not null, id_magazie int not null, cant double, ppuc double, tva_furnizor double);
create table conta_export_mapping (id int not null generated always as identity primary key, external_code varchar(16),
	id_product int default -1, id_stock int default -1);
create table registre (id int not null generated always as identity primary key, cheie varchar(255) not null,
	nume varchar(255), numar int default 0);
