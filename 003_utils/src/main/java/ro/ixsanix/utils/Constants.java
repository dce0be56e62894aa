/*
 * Holds the shared integer codes, string keys and display labels that other modules use for
 * statuses, change notifications, document types, filters and configuration. Banner comments split
 * the values into groups, and each group is a small closed numbering, often a STRING label paired
 * with a VALUE code. Codes are not unique across groups: 1, 10 and 101 each appear in several, so
 * a number only has meaning together with its group. Several keys take their text from LangRoAll,
 * so they follow that class. As interface fields, all are implicitly public, static and final.
 */
package ro.ixsanix.utils;

import java.awt.Color;

import ro.ixsanix.utils.multilang.LangRoAll;

public interface Constants {
	
	// contants need for facturi clients / furnizori
	public static final int FACTURA_PLATITA_FORTAT = 1;
	public static final int FACTURA_NORMALA = 0;
	
	/**
	 * The combo value NOTA_DESCHISA_SAU_INCHISA is 3, which equals 1 | 2, the two codes here.
	 * These differ from the nota.status codes CLOSED (4) and LA_PLATA (5) further down.
	 */
	public static final int NOTA_DESCHISA = 1;
	public static final int NOTA_INCHISA = 2;
	// will be used to get the value from the combo
	public static final int NOTA_DESCHISA_SAU_INCHISA = 3;

	/**
	 * Filter keys taken from LangRoAll, so their text follows that class rather than being fixed
	 * here.
	 */
	public static final String SECTIE_KEY = LangRoAll.sectie;
	
	public static final String WAITER_KEY = LangRoAll.utilizator;
	
	public static final int ALL = 1;
	public static final int FISC = 2;
	public static final int NON_FISC = 3;

	public static final int CS_SERVER = 2;
	public static final int CS_CLIENT = 3;
	public static final int CS_INITIALIZE = 4;
	
	/**
	 * Backup names each copy from DATABASE plus "_" and a timestamp, so changing this renames
	 * every new backup folder and zip. Host, port and type below are the default connection
	 * values.
	 */
	public static final String DATABASE = "db";
	public static final int DEFAULT_DB_PORT = 1527;
	public static final int DEFAULT_DB_TYPE = 2;
	public static final String DEFAULT_DB_HOST = "localhost";
	
	/////////////////////////////////////////////////////////////////
	//// UPDATES
	public static final int UPDATE_TESTING = 1;
	/**
	 * UPDATE_TESTING, UPDATE_BETA and UPDATE_STABLE run 1 to 3. DO_UPDATE_SERVER and
	 * DO_UPDATE_CLIENT reuse 1 and 2, so the two groups cannot be told apart by value.
	 */
	public static final int UPDATE_BETA = 2;
	public static final int UPDATE_STABLE = 3;
	
	public static final String UPDATE_VERSIONS_FILE = "versions.xml";
	
	public static final int DO_UPDATE_SERVER = 1;
	public static final int DO_UPDATE_CLIENT = 2;
	
	/////////////////////////////////////////////////////////////////
	//// OBJECTS IDS
	public static final int OBJECT_PRODUCT_CHANGED = 100;
	/**
	 * Object ids run 100 to 106. 101 is also CONFIGS_CHANGED below, so a code alone does not tell
	 * the two families apart.
	 */
	public static final int OBJECT_PRODUCT_ADDED = 101;
	public static final int OBJECT_CATEGORY_ADDED = 102;
	public static final int OBJECT_SUBCATEGORY_CHANGED = 103;
	public static final int OBJECT_NOTA_CLOSED = 104;
	public static final int OBJECT_SALE_DELETED = 105;
	public static final int OBJECT_PRODUCT_DELETED = 106;
	
	/////////////////////////////////////////////////////////////////
	//// CHANGED IDS
	// constants for changed listeners
	public static final int SECTII_CHANGED = 0;
	/**
	 * Change-listener ids are unique within this family and grouped by tens, then by hundreds from
	 * CONFIGS_CHANGED on. No constant uses gaps such as 5, 10, 13 or 17 to 25. A new id must avoid
	 * every value already listed, including the hundreds-range ids further down.
	 */
	public static final int CATEGORIES_CHANGED = 1;
	public static final int PRODUCTS_CHANGED = 2;
	public static final int SALES_CHANGED = 3;
	public static final int USERS_CHANGED = 4;
	public static final int DAY_CLOSED = 6; // special day closed Z
	public static final int MOD_PREPARARE_CHANGED = 7;
	public static final int PROMOTIONS_CHANGED = 8;
	public static final int ORDINE_SERVIRE_CHANGED = 9;

	public static final int FURNIZORI_CHANGED = 11;
	public static final int UNITS_CHANGED = 12;
	public static final int NIR_ITEMS_CHANGED = 14;
	public static final int CASA_CHANGED = 15;
	public static final int FACTURI_CHANGED = 16;
	
	public static final int STOCKS_CHANGED = 26;
	public static final int MAGAZII_CHANGED = 27;

	public static final int OPTIUNI_CHANGED = 31;
	public static final int CAMERE_CHANGED = 32;
	public static final int PATURI_CHANGED = 33;
	public static final int REZERVARI_CHANGED = 34;
	public static final int SERVICII_CHANGED = 35;
	
	public static final int PERS_FIZICA_CHANGED = 41;
	public static final int PERS_JURIDICA_CHANGED = 42;
	public static final int COUNTRIES_CHANGED = 43;
	
	public static final int FACTURI_TELEFOANE_CHANGED = 51;
	public static final int FACTURI_UTILITATI_CHANGED = 52;
	public static final int FACTURI_CHIRIE_CHANGED = 53;
	public static final int LOCATII_CHANGED = 54;
	public static final int CONTRACTE_CHANGED = 55;
	
	public static final String CHIRIE_STRING = "Chirie + cheltuieli locative";
	public static final String TELEFOANE_STRING = "Telefoane";
	public static final String UTILITATI_STRING = "Utilitati";
	public static final String APA_STRING = "Apa";
	public static final String ENERGIE_STRING = "Energie";
	
	public static final int MEDICI_CHANGED = 71;
	public static final int PACIENTI_CHANGED = 72;
	public static final int PROGRAMARI_CHANGED = 73;
	public static final int FUNCTIE_CHANGED = 74;
	public static final int CABINETE_CHANGED = 75;
	public static final int CABINETE_SPECIALIZARI_CHANGED = 76;
	public static final int DIAGNOSTIC_CHANGED = 77;
	
	public static final int PRODUCTIE_CHANGED = 81;
	
	public static final int ACZ_CONTRACTE_CHANGED = 91;
	public static final int ACZ_TIP_CONTRACT_CHANGED = 92;
	public static final int ACZ_ART_BUGETAR_CHANGED = 93;
	public static final int ACZ_TVA_CHANGED = 94;
	public static final int ACZ_DOCUMENTE_CHANGED = 95;
	public static final int ACZ_ACTIVITATI_CHANGED = 96;
	
	public static final int CONFIGS_CHANGED = 101;
	public static final int TASKS_CHANGED = 201;
	
	public static final int MENIURI_CHANGED = 401;
	
	/**
	 * NATIVE_ONLINE_MESSAGE, PONTAJ_RULES_CHANGED and CARD_READ continue the same hundreds
	 * numbering as the change ids, so they share that id space.
	 */
	public static final  int NATIVE_ONLINE_MESSAGE = 501;
		
	public static final  int PONTAJ_RULES_CHANGED = 601;
	
	public static final int CARD_READ = 701;
	
	public static final  int TIP_ABONAMENT_CHANGED = 801;
	
	public static final  int MODEL_ANVELOPE_CHANGED = 901;
	
	public static final int DEFAULT_MAGAZIE = 1;

	public static final int PRET_MEDIU_ANUAL = 1;
	public static final int PRET_MEDIU_LUNAR = 2;
	public static final int PRET_MEDIU_ZILNIC = 3;
	
	/////////////////////////////////////////////////////////////
	/// stocks
	public static final String STOCKS_FINIT_INGREDIENT_KEY = "finit_ingredient"; 
	/**
	 * Each stock kind pairs a display string with a code, and the codes do not follow declaration
	 * order: Ingredient is 1, Finit 2, Productie 3.
	 */
	public static final String STOCKS_FINIT_STRING = "Finit"; 
	public static final int STOCKS_FINIT_VALUE = 2; 
	
	public static final String STOCKS_INGREDIENT_STRING = "Ingredient";  
	public static final int STOCKS_INGREDIENT_VALUE = 1;  
	
	public static final String STOCKS_PRODUCTIE_STRING = "Productie"; 
	public static final int STOCKS_PRODUCTIE_VALUE = 3;  

	////////////////////////////////////////////////////////////
	/// price type
	public static final String PRICE_VANZARE_ACHIZITIE_KEY = "vanzare_achizitie";  
	
	/**
	 * PRICE_ACHIZITIE_SI_VANZARE_VALUE is 3, equal to PRICE_VANZARE_VALUE | PRICE_ACHIZITIE_VALUE
	 * (1 | 2).
	 */
	public static final String PRICE_VANZARE_STRING = "Vanzare";
	public static final int PRICE_VANZARE_VALUE = 1;
	
	public static final String PRICE_ACHIZITIE_STRING = "Achizitie";
	public static final int PRICE_ACHIZITIE_VALUE = 2;
	
	public static final int PRICE_ACHIZITIE_SI_VANZARE_VALUE = 3;
	////////////////////////////////////////////////////////////
	
	//// General constants
	public static final String ID_STOCK_KEY = "id_stock_key"; 
	public static final String ID_CONT_KEY = "id_cont_key";
	public static final String ID_SUBCATEGORY_KEY = "id_subcategory_key";
	public static final String PRODUCT_KEY = "Product";
	
	public static final String ID_ORDER_KEY = "id_order_key";
	public static final String PRODUSE_FARA_TRANZACTII_KEY = "Include produse fara tranzactii"; 
	public static final String PRODUSE_STERSE_KEY = "Include produse sterse"; 
	
	///////////////////////////////////////////////////////////
	//// factura.status 
	public static final int ACTIVE = 1;
	/**
	 * The factura.status codes are 1 to 3. Later status groups continue the count: nota 4 to 5,
	 * orders 6 to 10, refunds 10 to 11, unit.stare 12 to 13, then 14 to 16. The value 10 belongs
	 * to both PRODUCTIE_FINALIZATA and REFUND_ACTIVE.
	 */
	public static final int DELETED = 2;
	public static final int PROCESSED = 3;
	
	///////////////////////////////////////////////////////////
	//// nota.status
	public static final int CLOSED = 4;
	public static final int LA_PLATA = 5;
	
	///////////////////////////////////////////////////////////
	//// orders.status - FOR TABLE ORDERS
	public static final int PROCESSING = 6;
	public static final int ACCEPTED = 7;
	public static final int DECLINED = 8;
	public static final int PRODUCTIE_VIEWED = 9;
	public static final int PRODUCTIE_FINALIZATA = 10;
	
	///////////////////////////////////////////////////////////
	//// refunds.status
	public static final int REFUND_ACTIVE = 10;
	/**
	 * REFUND_ACTIVE shares 10 with PRODUCTIE_FINALIZATA. Refund and order statuses are told apart
	 * by the column they belong to, not by value.
	 */
	public static final int REFUND_PROCESSED = 11;
	
	///////////////////////////////////////////////////////////
	//// unit.stare
	public static final int MURDARA = 12;
	public static final int DEFECTA = 13;
	
	public static final int CLIENTI = 14;
	
	public static final int PROTOCOL = 15;
	public static final int REZERVARE = 16;
	
	/**
	 * Display labels for the unit states above; ACTIVE_STRING has its own text, distinct from the
	 * constant name.
	 */
	public static final String ACTIVE_STRING = "Libera";   
	public static final String MURDARA_STRING = "Murdara"; 
	public static final String DEFECTA_STRING = "Defecta";   
	
	public static final int NEDESCARCATA = 0;
	public static final int DESCARCATA = 1;
	
	
	///////////////////////////////////////////////////////////
	//// user groups
	public static final String WAITERS_USERS = "group_fo_users";
	public static final String BO_USERS = "group_bo_users";    // normal users
	public static final String RECEPTIONERI_USERS = "group_receptioneri"; 
	public static final String AGENTI_USERS = "group_agenti";    
	
	public static final String BO_PANEL = "gui_bo"; 
	
	public static final String PERMS_ADD = "permissions_add";
	public static final String PERMS_EDIT = "permissions_edit";
	public static final String PERMS_REMOVE = "permissions_remove";
	public static final String PERMS_VIEW = "permissions_view";
	
	/**
	 * Printer item keys share the "printer_items_" prefix followed by the item kind.
	 */
	public static final String PRINTER_RECEIPTS = "printer_items_receipts";
	public static final String PRINTER_Z_REPORTS = "printer_items_zReports";
	public static final String PRINTER_REPORTS = "printer_items_reports";
	public static final String PRINTER_FACTURI = "printer_items_facturi";
	public static final String PRINTER_LIVRARE = "printer_items_livrare";
	
	/**
	 * ALL_VALUE and NULL_VALUE are both -1, so a -1 cannot show which one was meant.
	 * ALL_VALUE_STRING "ooNULLoo" and the label ALL_ITEMS "All" are the string-side values kept
	 * beside them.
	 */
	public static final String ALL_ITEMS = "All";
	public static final String ALL_VALUE_STRING = "ooNULLoo";
	public static final int ALL_VALUE = -1;
	public static final int NULL_VALUE = -1;
		
	////////////////////////////////////////////////////////////
	//// xml common
	
	public static final String CONFIG_DIR = "conf";
	/**
	 * CONFIG_DIR "conf" is a relative name; used as a java.io.File path, it resolves against the
	 * working directory.
	 */
	public static final String MAGAZIE_KEY = "id_magazie";
	public static final String CATEGORIE_KEY = "Categorie";
	public static final String MAGAZIE_DEST_KEY = "id_magazie_destinatie";
	
	public static final String START_KEY = LangRoAll.start;
	public static final String STOP_KEY = LangRoAll.stop;
	
	public static final String USER_FO_KEY = "user_fo";
	public static final String USER_BO_KEY = "user_bo";
	
	public static final String FURNIZOR_KEY = "Furnizor";
	public static final String STOCK_KEY = LangRoAll.produs;
	public static final String NR_ZILE_COMENZI_KEY = "Numar zile comanda";
	public static final String COD_BARE_KEY = "Cod bare";
	
	public static final String RETUR_CANCEL_KEY = "retur_cancel";
	
	/**
	 * NORMAL_VALUE and PROTOCOL_VALUE are "false" and "true", the forms Boolean.toString gives, so
	 * Boolean.parseBoolean turns them into the matching boolean.
	 */
	public static final String PROTOCOL_NORMAL_KEY = "Tip protocol";
	public static final String NORMAL_STRING = "Normal";
	public static final String NORMAL_VALUE = "false";
	public static final String PROTOCOL_STRING = LangRoAll.protocol;
	public static final String PROTOCOL_VALUE = "true";
		
	public static final String FACTURI_PLATA_KEY = "facturi_plata_key";
	/**
	 * PLATITE_VALUE is 1 and NEPLATITE_VALUE 0, each with its own display label.
	 */
	public static final String PLATITE_STRING = "Platite";   
	public static final int PLATITE_VALUE = 1;   
	public static final String NEPLATITE_STRING = "Neplatite";   
	public static final int NEPLATITE_VALUE = 0;
	
	public static final String FACTURI_FURNIZOR_KEY = "facturi_furnizor_key";
	public static final String MOD_PLATA_KEY = "Tip plata";
	
	public static final String TIP_PRODUS_KEY = "tip_produs_key";
	public static final String PRODUS_FINIT = "Produs finit";
	public static final String PRODUS_RETETA = "Produs reteta";
	
	/**
	 * GRUPARE_KEY takes its text from LangRoAll, while its two choice labels are fixed here.
	 */
	public static final String GRUPARE_KEY = LangRoAll.grupare;
	public static final String GRUPARE_DATA = "Dupa data";
	public static final String GRUPARE_ORA = "Dupa ora";
	
	public static final String LOCATIE_KEY = LangRoAll.locatie;
	
	public static final String TABLE_KEY = LangRoAll.masa;
	public static final String CLIENT_KEY = LangRoAll.client;
	
	public static final String CLIENT_PJ_KEY = "client_pj";
	public static final String CLIENT_PF_KEY = "client_pf";
	public static final String CLIENT_NUME_KEY = "Nume";
	public static final String CLIENT_ADRESA_KEY = "Adresa";
	
	public static final String ANGAJATI_IDS_KEY = "Angajati ids";
	public static final String AGENT_KEY = "Agent";
	
	public static final String TIP_CONT_KEY = "tip_cont";
	public static final String TIP_DOCUMENT_KEY = "tip_document";
	public static final String TIP_CONTRACT_KEY = "Tip abonament";
	/**
	 * STATUS_CONTRACT_KEY and STATUS_FACTURA_KEY are both LangRoAll.status, so they hold the same
	 * text and cannot be told apart by value.
	 */
	public static final String STATUS_CONTRACT_KEY = LangRoAll.status;
	public static final String STATUS_NOTA_KEY = "Status nota";
	public static final String STATUS_NOTA_DESCHISA = "Deschisa";
	public static final String STATUS_NOTA_INCHISA = "Inchisa";
	public static final String STATUS_NOTA_TOATE = LangRoAll.toate;
	public static final String STATUS_FACTURA_KEY = LangRoAll.status;
	public static final String NUMAR_FACTURA_KEY = "Numar factura";
	public static final String NUMAR_FISA_KEY = "Numar fisa";
	public static final String NUMAR_AUTO_KEY = "Numar auto";
	
	/////////////////////////////////////////////////////////
	///// NUMERIC SCALES
	/////////////////////////////////////////////////////////
	public static final int DECIMAL_SCALE = 2;	
	/**
	 * Digits after the decimal point: 2 for DECIMAL_SCALE and 3 for QUANTITY_DECIMALS, so the
	 * smallest steps are 0.01 and 0.001.
	 */
	public static final int QUANTITY_DECIMALS = 3;	
	
	/////////////////////////////////////////////////////////
	///// DIRECTORIES
	/////////////////////////////////////////////////////////
	public static final String TEMP_DIR = "tmp";
	
	/////////////////////////////////////////////////////////
	///// TIP DOCUMENT
	/////////////////////////////////////////////////////////
	public static final int FARA_DESCARCARE = 0;
	/**
	 * Document type codes skip 1, 11 and 12. TIP_DOCUMENT_VANZARE_PROTOCOL is 13 though declared
	 * between 3 and 4, so values do not follow declaration order. FARA_DESCARCARE (0) is below
	 * every document type.
	 */
	public static final int TIP_DOCUMENT_INTRARE = 2;
	public static final int TIP_DOCUMENT_VANZARE = 3;
	public static final int TIP_DOCUMENT_VANZARE_PROTOCOL = 13;
	public static final int TIP_DOCUMENT_CONSUM = 4;
	public static final int TIP_DOCUMENT_FABRICARE = 5;
	public static final int TIP_DOCUMENT_PRET = 6;
	public static final int TIP_DOCUMENT_TRANSFER = 7;
	public static final int TIP_DOCUMENT_FACTURA_EMISA = 8;
	public static final int TIP_DOCUMENT_CORECTIE = 9;
	public static final int TIP_DOCUMENT_ALTERARE = 10;
	
	/////////////////////////////////////////////////////////
	///// STATUS DOCUMENT
	/////////////////////////////////////////////////////////
	public static final String STATUS_DOCUMENT = "status document";    
	/**
	 * States 1 to 3; STATUS_DOCUMENT is the key string, not one of the states.
	 */
	public static final int STATUS_DOCUMENT_NEPROCESAT = 1;
	public static final int STATUS_DOCUMENT_PROCESAT = 2;
	public static final int STATUS_DOCUMENT_VALIDAT = 3;
	
	// transfer type
	public static final int TRANSFER_MIXED_VALUE = 1;
	/**
	 * Each transfer type pairs a code from 1 to 4 with a display label; TRANSFER_TIP_KEY is the
	 * key string for the choice.
	 */
	public static final String TRANSFER_MIXED_STRING = "Combinat";
	
	public static final int TRANSFER_MARFA_VALUE = 2;
	public static final String TRANSFER_MARFA_STRING = "Marfa";

	public static final int TRANSFER_PROD_FINITE_VALUE = 3;
	public static final String TRANSFER_PROD_FINITE_STRING = "Produse finite";
	
	public static final int TRANSFER_MAT_PRIME_VALUE = 4;
	public static final String TRANSFER_MAT_PRIME_STRING = "Materii prime";
	
	public static final String TRANSFER_TIP_KEY = "Tip transfer";
	
	/////////////////////////////////////////////////////////
	///// USREI CU UZ INTERN
	/////////////////////////////////////////////////////////
	public static final int NOT_UZ_INTERN = 0;
	public static final int UZ_INTERN = 1;
	
	/////////////////////////////////////////////////////////
	///// SECURITATE
	/////////////////////////////////////////////////////////
	public static final String LICENSE_PRESENT = "haspPresent";  
	public static final String COMBO_PROTOTYPE = "111111111111111111111111111111111"; 
	
	/////////////////////////////////////////////////////////
	///// TIPS ERRORS
	/////////////////////////////////////////////////////////
	public static final int ERR_TIPS_COD_PRODUS_NECOMPLETAT = -1;
	public static final int ERR_TIPS_PRODUS_INEXISTENT = -2;
	
	/**
	 * The text, including its final period, is the whole value.
	 */
	public static final String ERR_CONNECTION_TERMINATED = "The connection has been terminated.";
	public static final String ERR_CONNECTION_REFUSED = "Connection refused.";
	
	/////////////////////////////////////////////////////////
	///// INSTALL PRG
	/////////////////////////////////////////////////////////
	public static final int LOCATIE_RESTAURANT = 1;
	public static final int LOCATIE_HOTEL = 2;
	
	/////////////////////////////////////////////////////////
	///// PUTERI
	/////////////////////////////////////////////////////////
	public static final long _2_LA_PUTEREA_10 = 1024L;
	/**
	 * Powers of two as long: 2^10 = 1024 and 2^20 = 1,048,576, so 5,242,880 divided by
	 * _2_LA_PUTEREA_20 gives 5.
	 */
	public static final long _2_LA_PUTEREA_20 = 1048576L;
	
	///////////////////////////////////////////////////////////
	//// sale.printed
	public static final int SALE_NOT_PRINTED = 0;
	public static final int SALE_PRINTED = 1;
	
	///////////////////////////////////////////////////////////
	//// user_log.tipoperatie
	public static final String USER_LOG_TIP_OPERATIE_KEY = LangRoAll.tipOperatie;
	
	///////////////////////////////////////////////////////////
	//// stock.stoc
	public static final double ZERO_VALUES = 0.0001;
	
	///////////////////////////////////////////////////////////
	//// saga export
	public static final String SAGA_EXPORT_ARTICOLE_KEY = "art";
	/**
	 * Short export keys, all distinct from each other.
	 */
	public static final String SAGA_EXPORT_FURNIZORI_KEY = "furn";
	public static final String SAGA_EXPORT_CLIENTI_KEY = "clie";
	
	public static final String SAGA_EXPORT_INTRARI_CANTITATIVE_KEY = "inCant";
	public static final String SAGA_EXPORT_VANZARI_CANTITATIVE_KEY = "vzCant";
	
	public static final String SAGA_EXPORT_INTRARI_VALORICE_KEY = "inVal";
	public static final String SAGA_EXPORT_VANZARI_VALORICE_KEY = "vzVal";
	
	public static final String SAGA_EXPORT_REGISTRU_CASA_KEY = "regcasa";
	
	///////////////////////////////////////////////////////////
	//// colors
	public static final Color BO_TAB_LEVEL_ONE_COLOR = new Color(0x97f334);
	/**
	 * Color(int) reads 0xRRGGBB and makes an opaque color: 0x97f334 is red 151, green 243, blue
	 * 52, and 0xe65d19 is red 230, green 93, blue 25.
	 */
	public static final Color BO_TAB_LEVEL_TWO_COLOR = new Color (0xe65d19);
	
	///////////////////////////////////////////////////////////
	//// clinica
	public static final String CLINICA_TIP_ANALIZA_EXTERNA = "Externa";
	public static final String CLINICA_TIP_ANALIZA_LOCALA = "Locala";
	
	public static final String CLINICA_ANALIZA_EXTERNA_LOCALA_KEY = "Locala / Externa";
	
	public static final String CLINICA_STATUS_ANALIZA_NOUA = "Noua";
	/**
	 * Each analysis state pairs a label with a code. PREDATA is 7 and NEFINALIZATA 6 although
	 * declared in the opposite order, so declaration order does not give code order.
	 */
	public static final int CLINICA_STATUS_ANALIZA_NOUA_VALUE = 1;
	public static final String CLINICA_STATUS_ANALIZA_IN_LUCRU = "In lucru";
	public static final int CLINICA_STATUS_ANALIZA_IN_LUCRU_VALUE = 2;
	public static final String CLINICA_STATUS_ANALIZA_LIPSA_PROBA = "Lipsa proba";
	public static final int CLINICA_STATUS_ANALIZA_LIPSA_PROBA_VALUE = 3;
	public static final String CLINICA_STATUS_ANALIZA_FINALIZATA = "Finalizata";
	public static final int CLINICA_STATUS_ANALIZA_FINALIZATA_VALUE = 4;
	public static final String CLINICA_STATUS_ANALIZA_VALIDATA = "Validata";
	public static final int CLINICA_STATUS_ANALIZA_VALIDATA_VALUE = 5;
	public static final String CLINICA_STATUS_ANALIZA_PREDATA = "Predata";
	public static final int CLINICA_STATUS_ANALIZA_PREDATA_VALUE = 7;
	public static final String CLINICA_STATUS_ANALIZA_NEFINALIZATA = "Nefinalizata";
	public static final int CLINICA_STATUS_ANALIZA_NEFINALIZATA_VALUE = 6;
	
	public static final String CLINICA_STATUS_ANALIZA_KEY = "Status analiza";
	
	/**
	 * The result kinds have no numeric codes; the label text itself is the value.
	 */
	public static final String CLINICA_TIP_REZULTAT_NORMAL = "Normal";
	public static final String CLINICA_TIP_REZULTAT_ANORMAL = "Anormal";
	public static final String CLINICA_TIP_REZULTAT_HIPO = "Hipo";
	public static final String CLINICA_TIP_REZULTAT_HIPER = "Hiper";
		
	public static final String CLINICA_TIP_REZULTAT_KEY = "Rezultat";
	
	public static final String UNDEFINED_CATEGORIE = "UndefinedC";
	public static final String UNDEFINED_SECTIE = "UndefinedS";

	public static final String FURNIZOR_INVENTAR = "Inventar";
	
	public static final String PACIENT_KEY = "Pacient";
	
	public static final String COMPANIE_KEY = "Companie";

}
