/*
 * Creates and seeds the app's SQLite database through one shared SQLiteOpenHelper. getInstance
 * builds the helper once and stores the application context, which onCreate later needs to read
 * localized names. On the first open of a new database file, onCreate creates thirteen tables from
 * the schema strings. It then fills the reference tables: fuel brands, two settings rows, volume
 * and distance units, currencies and maintenance parts. onUpgrade acts only on files older than
 * version 21, where it adds the notification table. Schema and most seed SQL live in string
 * constants; rows whose text comes from string resources are built inside onCreate.
 */
package com.telratec.topmotor.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.telratec.topmotor.R;

/**
 * SQLiteOpenHelper runs onCreate or onUpgrade inside one transaction on the first
 * getReadableDatabase or getWritableDatabase call. If any statement throws, the whole step is
 * rolled back, the stored version is not updated, and the step runs again on the next open.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Null until the first getInstance call; from then on, every call returns this same object.
     */
    private static DatabaseHelper instance = null;
    /**
     * The application context of the first getInstance call, so the shared helper keeps no
     * activity alive. onCreate reads localized strings from it.
     */
    private Context context;

    /**
     * Private, so instances come only from getInstance. It passes the file name "TopMotor" and a
     * null cursor factory, which means the default one. It does not keep the context itself;
     * getInstance assigns the field afterwards.
     */
    private DatabaseHelper(Context context) {
        // The helper compares version 21 with the version stored in the file to choose between
        // onCreate, onUpgrade or neither. If this is raised to 22, a file at 21 reaches onUpgrade
        // with oldVersion 21, where the current code changes nothing.
        super(context, "TopMotor", null, 21);
    }

    /**
     * Creates the helper on the first call and returns it. Later calls ignore their context
     * argument, so the helper keeps the application context from the first caller.
     */
    public static DatabaseHelper getInstance(Context context) {

        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
            // This must be set before anything opens the database, because onCreate dereferences
            // it. The constructor opens nothing, so assigning the field right after construction
            // is enough.
            instance.context = context.getApplicationContext();
        }

        return instance;
    }

    /**
     * The measure unit, currency and volume unit ids are plain integers with no FOREIGN KEY
     * clause, so SQLite never checks them against the unit and currency tables. The "date" type
     * matches none of SQLite's affinity keywords, so that column gets NUMERIC affinity.
     */
    private static final String createVehiclesTable = "create table "
            + VehicleColumns.tableName + "("
            + VehicleColumns.idColumn + " integer primary key autoincrement, "
            + VehicleColumns.nameColumn + " text ,"
            + VehicleColumns.plateColumn + " text,"
            + VehicleColumns.purchaseDateColumn + " date, "
            + VehicleColumns.fuelColumn + " text,"
            + VehicleColumns.measureUnitIdColumn + " integer, "
            + VehicleColumns.currencyIdColumn + " integer, "
            + VehicleColumns.volumeUnitIdColumn + " integer);";

    /**
     * Creates the EventColumns table. Amounts are stored as text and each
     * row points at a vehicle by id. SQLite only checks that reference when foreign key
     * enforcement is on for the connection.
     */
    private static final String createEventTable = "create table "
            + EventColumns.tableName + "("
            + EventColumns.idColumn + " integer primary key autoincrement, "
            + EventColumns.dateColumn + " date, "
            + EventColumns.amountColumn + " text, "
            + EventColumns.distanceColumn + " integer,"
            + EventColumns.expenseTypeColumn + " text,"
            + EventColumns.expenseTypeIdColumn + " integer, "
            + EventColumns.vehicleIdColumn + " integer,"
            + EventColumns.weekdayColumn + " integer,"
            + EventColumns.titleColumn + " text,"
            + EventColumns.notesColumn + " text,"
            + "FOREIGN KEY ("
            + EventColumns.vehicleIdColumn + ") REFERENCES "
            + VehicleColumns.tableName + " (" + VehicleColumns.idColumn + "));";

    /**
     * Columns are id, name, background color, text color and active flag, in that order. Every
     * brand insert lists its values without column names, so it depends on exactly this order and
     * count. Adding a column here makes each of those inserts fail because the number of values no
     * longer matches.
     */
    private static final String createFuelBrandTable = "create table "
            + FuelBrandColumns.tableName + "("
            + FuelBrandColumns.idColumn + " integer primary key autoincrement, "
            + FuelBrandColumns.nameColumn + " text, "
            + FuelBrandColumns.backgroundColorColumn + " text, "
            + FuelBrandColumns.textColorColumn + " text,"
            + FuelBrandColumns.activeColumn + " text);";

    /**
     * Creates the RefuelColumns table, whose brand id points at the fuel
     * brand table.
     */
    private static final String createRefuelTable = "create table "
            + RefuelColumns.tableName + " ("
            + RefuelColumns.idColumn + " integer primary key autoincrement, "
            + RefuelColumns.volumeColumn + " text, "
            + RefuelColumns.unitPriceColumn + " text, "
            + RefuelColumns.fuelBrandIdColumn + " integer,"
            + "FOREIGN KEY ("
            + RefuelColumns.fuelBrandIdColumn + ") REFERENCES "
            + FuelBrandColumns.tableName + " ("
            + FuelBrandColumns.idColumn + "));";

    /**
     * Holds param and value pairs with no key or unique constraint, so the schema does not stop
     * two rows with the same param. The value type "string" gets NUMERIC affinity, so storing the
     * text '12' keeps the integer 12.
     */
    private static final String createSettingsTable = "create table "
            + SettingsTable.configTable + "("
            + SettingsTable.paramColumn + " text, "
            + SettingsTable.valueColumn + " string);";

    /**
     * The distance unit table, seeded with three rows whose symbols are km, mi and nmi under ids 1
     * to 3.
     */
    private static final String createDistanceUnitTable = "create table "
            + MeasureUnitColumns.tableName + "("
            + MeasureUnitColumns.idColumn + " integer primary key autoincrement, "
            + MeasureUnitColumns.nameColumn + " text,"
            + MeasureUnitColumns.symbolColumn + " text);";

    /**
     * The order column is an integer separate from the id. The seed rows use each value from 1 to
     * 15 exactly once, but not in id order.
     */
    private static final String createCurrencyTable = "create table "
            + CurrencyColumns.tableName + "("
            + CurrencyColumns.idColumn + " integer primary key autoincrement, "
            + CurrencyColumns.nameColumn + " text,"
            + CurrencyColumns.symbolColumn + " text,"
            + CurrencyColumns.orderColumn + " integer);";

    /**
     * Has the same id, name and symbol layout as the distance unit table and is seeded with ids 1
     * and 2.
     */
    private static final String createVolumeUnitTable = "create table "
            + VolumeUnitColumns.tableName + "("
            + VolumeUnitColumns.idColumn + " integer primary key autoincrement, "
            + VolumeUnitColumns.nameColumn + " text,"
            + VolumeUnitColumns.symbolColumn + " text);";

    /**
     * Creates the ReceiptColumns table. All of its fields, dates included,
     * are text.
     */
    private static final String createReceiptTable = "create table "
            + ReceiptColumns.tableName + "("
            + ReceiptColumns.idColumn + " integer primary key autoincrement, "
            + ReceiptColumns.receiptNumberColumn + " text,"
            + ReceiptColumns.policyNumberColumn + " text,"
            + ReceiptColumns.companyColumn + " text,"
            + ReceiptColumns.assistancePhoneColumn + " text,"
            + ReceiptColumns.companyPhoneColumn + " text,"
            + ReceiptColumns.dateFromColumn + " text,"
            + ReceiptColumns.dateUntilColumn + " text,"
            + ReceiptColumns.bonusColumn + " text,"
            + ReceiptColumns.coverageColumn + " text,"
            + ReceiptColumns.deductibleColumn + " text);";

    /**
     * Creates the MaintenanceColumns table.
     */
    private static final String createMaintenanceTable = "create table "
            + MaintenanceColumns.tableName + "("
            + MaintenanceColumns.idColumn + " integer primary key autoincrement, "
            + MaintenanceColumns.typeColumn + " text,"
            + MaintenanceColumns.placeColumn + " text,"
            + MaintenanceColumns.dateUntilColumn + " text,"
            + MaintenanceColumns.distanceUntilColumn + " text);";

    /**
     * Creates the PartColumns table that the part rows in onCreate fill.
     */
    private static final String createPartTable = "create table "
            + PartColumns.tableName + "("
            + PartColumns.idColumn + " integer primary key autoincrement, "
            + PartColumns.nameColumn + " text);";

    /**
     * Creates the MaintenancePartColumns link table. The composite key
     * allows one row per part and maintenance pair, so inserting the same pair twice fails.
     */
    private static final String createMaintenancePartTable = "create table "
            + MaintenancePartColumns.tableName + "("
            + MaintenancePartColumns.partIdColumn + " integer, "
            + MaintenancePartColumns.maintenanceIdColumn + " integer, "
            + MaintenancePartColumns.quantityColumn + " text, "
            + MaintenancePartColumns.unitPriceColumn + " text, "
            + MaintenancePartColumns.notesColumn + " text, "
            + MaintenancePartColumns.totalPriceColumn + " text, "
            + " PRIMARY KEY ("
            + MaintenancePartColumns.partIdColumn + "," + MaintenancePartColumns.maintenanceIdColumn + ")"
            + ");";


    /**
     * Creates the NotificationColumns table. The event id is a plain
     * primary key, giving at most one row per event. Its "string" columns get NUMERIC affinity.
     */
    private static final String createNotificationTable = "create table "
            + NotificationColumns.tableName + "("
            + NotificationColumns.eventIdColumn + " integer primary key, "
            + NotificationColumns.dateColumn + " string, "
            + NotificationColumns.distanceColumn + " string);";

    /**
     * Each brand row gives an id, a name, a background color, a null text color and the flag 'Y'.
     * The quoted id '1' is stored as the integer 1 because the column is INTEGER PRIMARY KEY.
     * Explicit ids also advance the AUTOINCREMENT sequence, so after id 16 a later insert without
     * an id gets 17.
     */
    private static final String insertRepsol = "INSERT INTO "
            + FuelBrandColumns.tableName + " VALUES ('1','REPSOL','ff8800',null,'Y');";

    private static final String insertCampsa = "INSERT INTO "
            + FuelBrandColumns.tableName + " VALUES ('2','CAMPSA','00075e',null,'Y');";

    private static final String insertBp = "INSERT INTO "
            + FuelBrandColumns.tableName + " VALUES ('3','BP','669900',null,'Y');";

    private static final String insertShell = "INSERT INTO "
            + FuelBrandColumns.tableName + " VALUES ('4','SHELL','ffbb33',null,'Y');";

    /**
     * No constant here uses id 5. onCreate inserts that brand itself, because its name comes from
     * a string resource and so needs the context.
     */
    private static final String insertGalp = "INSERT INTO "
            + FuelBrandColumns.tableName + " VALUES ('6','GALP','ff8800',null,'Y');";

    private static final String insertCepsa = "INSERT INTO "
            + FuelBrandColumns.tableName + " VALUES ('7','CEPSA','cc0000',null,'Y');";

    private static final String insertEsso = "INSERT INTO "
            + FuelBrandColumns.tableName + " VALUES ('8','ESSO','cc0000',null,'Y');";

    private static final String insertExxon = "INSERT INTO "
            + FuelBrandColumns.tableName + " VALUES ('9','EXXON','cc0000',null,'Y');";

    private static final String insertChevron = "INSERT INTO "
            + FuelBrandColumns.tableName + " VALUES ('10','CHEVRON','3c8fae',null,'Y');";

    private static final String insertTexaco = "INSERT INTO "
            + FuelBrandColumns.tableName + " VALUES ('11','TEXACO','cc0000',null,'Y');";

    private static final String insertMobil = "INSERT INTO "
            + FuelBrandColumns.tableName + " VALUES ('12','MOBIL','003ccc',null,'Y');";

    private static final String insertSinclair = "INSERT INTO "
            + FuelBrandColumns.tableName + " VALUES ('13','SINCLAIR','99cc00',null,'Y');";

    private static final String insertPemex = "INSERT INTO "
            + FuelBrandColumns.tableName + " VALUES ('14','PEMEX','244701',null,'Y');";

    private static final String insertPetronas = "INSERT INTO "
            + FuelBrandColumns.tableName + " VALUES ('15','PETRONAS','244701',null,'Y');";

    private static final String insertArco = "INSERT INTO "
            + FuelBrandColumns.tableName + " VALUES ('16','ARCO','00075e',null,'Y');";

    /**
     * Seeds the two settings params with one row each, both holding an empty value.
     */
    private static final String insertSelectedVehicleId = "INSERT INTO "
            + SettingsTable.configTable + " VALUES ('vehiculo_selected_id','');";

    private static final String insertSelectedVehicleName = "INSERT INTO "
            + SettingsTable.configTable + " VALUES ('vehiculo_selected_name','');";

    private static final String insertLitres = "INSERT INTO "
            + VolumeUnitColumns.tableName + " VALUES ('1','litros','l');";

    private static final String insertGallons = "INSERT INTO "
            + VolumeUnitColumns.tableName + " VALUES ('2','galones','gal');";

    /**
     * The quoted ids are stored as the integers 1, 2 and 3 because the id column is INTEGER
     * PRIMARY KEY.
     */
    private static final String insertKilometres = "INSERT INTO "
            + MeasureUnitColumns.tableName + " VALUES ('1','kilometros','km');";

    private static final String insertMiles = "INSERT INTO "
            + MeasureUnitColumns.tableName + " VALUES ('2','millas','mi');";

    private static final String insertNauticalMiles = "INSERT INTO "
            + MeasureUnitColumns.tableName + " VALUES ('3','millas nauticas','nmi');";

    /**
     * Currency rows give an id, a name, a symbol and an order. For ids 1 to 5 the order equals the
     * id.
     */
    private static final String insertEuro = "INSERT INTO "
            + CurrencyColumns.tableName + " VALUES ('1','euro','\u20AC', 1);";

    private static final String insertDollar = "INSERT INTO "
            + CurrencyColumns.tableName + " VALUES ('2','dolar','$', 2);";

    private static final String insertPound = "INSERT INTO "
            + CurrencyColumns.tableName + " VALUES ('3','libra','\u00A3', 3);";

    private static final String insertYen = "INSERT INTO "
            + CurrencyColumns.tableName + " VALUES ('4','yen','\u00A5', 4);";

    private static final String insertRuble = "INSERT INTO "
            + CurrencyColumns.tableName + " VALUES ('5','Russian ruble','\u0440\u0443\u0431', 5);";

    /**
     * From here on, order differs from id. The franc has id 6 but order 14, while the krone (id
     * 10) takes order 6, so sorting by order puts the krone right after the ruble at 5.
     */
    private static final String insertFranc = "INSERT INTO "
            + CurrencyColumns.tableName + " VALUES ('6','Franco','Fr', 14);";

    private static final String insertRupee = "INSERT INTO "
            + CurrencyColumns.tableName + " VALUES ('7','Indian rupee','\u20B9', 15);";

    private static final String insertRealCurrency = "INSERT INTO "
            + CurrencyColumns.tableName + " VALUES ('8','Brazilian real','R$', 9);";

    private static final String insertKoruna = "INSERT INTO "
            + CurrencyColumns.tableName + " VALUES ('9','Czech koruna','K\u010D', 8);";

    private static final String insertKrone = "INSERT INTO "
            + CurrencyColumns.tableName + " VALUES ('10','krone','kr', 6);";

    private static final String insertKuna = "INSERT INTO "
            + CurrencyColumns.tableName + " VALUES ('11','kuna','kn', 7);";

    private static final String insertBalboa = "INSERT INTO "
            + CurrencyColumns.tableName + " VALUES ('12','Balboa','B/.', 10);";

    private static final String insertGuarani = "INSERT INTO "
            + CurrencyColumns.tableName + " VALUES ('13','Paraguayan guarani','\u20B2', 11);";

    private static final String insertBolivar = "INSERT INTO "
            + CurrencyColumns.tableName + " VALUES ('14','Venezuelan bolivar','BsF', 12);";

    private static final String insertSol = "INSERT INTO "
            + CurrencyColumns.tableName + " VALUES ('15','Peruvian nuevo sol','S/.', 13);";

    /**
     * Runs once, on the first open of a file that has no stored version. It builds the
     * resource-based rows first, then creates every table, then inserts the seed rows; each insert
     * needs its table to exist already.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The 37 part names are read from string resources in the locale active when the database
        // is created. onCreate never runs again for the same file, so a later language change
        // leaves the stored names as they are.
        final String insertPiece1 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('1','" + context.getResources().getString(R.string.alta_pieza1) + "');";

        final String insertPiece2 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('2','" + context.getResources().getString(R.string.alta_pieza2) + "');";

        final String insertPiece3 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('3','" + context.getResources().getString(R.string.alta_pieza3) + "');";

        final String insertPiece4 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('4','" + context.getResources().getString(R.string.alta_pieza4) + "');";

        final String insertPiece5 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('5','" + context.getResources().getString(R.string.alta_pieza5) + "');";

        final String insertPiece6 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('6','" + context.getResources().getString(R.string.alta_pieza6) + "');";

        final String insertPiece7 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('7','" + context.getResources().getString(R.string.alta_pieza7) + "');";

        final String insertPiece8 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('8','" + context.getResources().getString(R.string.alta_pieza8) + "');";

        final String insertPiece9 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('9','" + context.getResources().getString(R.string.alta_pieza9) + "');";

        final String insertPiece10 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('10','" + context.getResources().getString(R.string.alta_pieza10) + "');";

        final String insertPiece11 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('11','" + context.getResources().getString(R.string.alta_pieza11) + "');";

        final String insertPiece12 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('12','" + context.getResources().getString(R.string.alta_pieza12) + "');";

        final String insertPiece13 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('13','" + context.getResources().getString(R.string.alta_pieza13) + "');";

        final String insertPiece14 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('14','" + context.getResources().getString(R.string.alta_pieza14) + "');";

        final String insertPiece15 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('15','" + context.getResources().getString(R.string.alta_pieza15) + "');";

        final String insertPiece16 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('16','" + context.getResources().getString(R.string.alta_pieza16) + "');";

        final String insertPiece17 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('17','" + context.getResources().getString(R.string.alta_pieza17) + "');";

        final String insertPiece18 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('18','" + context.getResources().getString(R.string.alta_pieza18) + "');";

        final String insertPiece19 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('19','" + context.getResources().getString(R.string.alta_pieza19) + "');";

        final String insertPiece20 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('20','" + context.getResources().getString(R.string.alta_pieza20) + "');";

        final String insertPiece21 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('21','" + context.getResources().getString(R.string.alta_pieza21) + "');";

        final String insertPiece22 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('22','" + context.getResources().getString(R.string.alta_pieza22) + "');";

        final String insertPiece23 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('23','" + context.getResources().getString(R.string.alta_pieza23) + "');";

        final String insertPiece24 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('24','" + context.getResources().getString(R.string.alta_pieza24) + "');";

        final String insertPiece25 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('25','" + context.getResources().getString(R.string.alta_pieza25) + "');";

        final String insertPiece26 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('26','" + context.getResources().getString(R.string.alta_pieza26) + "');";

        final String insertPiece27 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('27','" + context.getResources().getString(R.string.alta_pieza27) + "');";

        final String insertPiece28 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('28','" + context.getResources().getString(R.string.alta_pieza28) + "');";

        final String insertPiece29 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('29','" + context.getResources().getString(R.string.alta_pieza29) + "');";

        final String insertPiece30 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('30','" + context.getResources().getString(R.string.alta_pieza30) + "');";

        final String insertPiece31 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('31','" + context.getResources().getString(R.string.alta_pieza31) + "');";

        final String insertPiece32 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('32','" + context.getResources().getString(R.string.alta_pieza32) + "');";

        final String insertPiece33 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('33','" + context.getResources().getString(R.string.alta_pieza33) + "');";

        final String insertPiece34 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('34','" + context.getResources().getString(R.string.alta_pieza34) + "');";

        final String insertPiece35 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('35','" + context.getResources().getString(R.string.alta_pieza35) + "');";

        final String insertPiece36 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('36','" + context.getResources().getString(R.string.alta_pieza36) + "');";

        final String insertPiece37 = "INSERT INTO "
                + PartColumns.tableName + " VALUES ('37','" + context.getResources().getString(R.string.alta_pieza37) + "');";

        // Fills brand id 5 with the grey background 9a9a9a and a name read from a string resource,
        // in the same way as the parts.
        final String insertOtherBrand = "INSERT INTO "
                + FuelBrandColumns.tableName + " VALUES ('5','" + context.getResources().getString(R.string.marca_combustible_otros) + "','9a9a9a',null,'Y');";

        // The event table is created before vehicles, and refuel before fuel brand. SQLite accepts
        // a REFERENCES clause that names a table not created yet and resolves it only when rows
        // are written with foreign key enforcement on. This class never turns that enforcement on.
        db.execSQL(createEventTable);
        db.execSQL(createRefuelTable);
        db.execSQL(createFuelBrandTable);
        db.execSQL(createVehiclesTable);
        db.execSQL(createSettingsTable);
        db.execSQL(createDistanceUnitTable);
        db.execSQL(createCurrencyTable);
        db.execSQL(createVolumeUnitTable);
        db.execSQL(createReceiptTable);
        db.execSQL(createMaintenanceTable);
        db.execSQL(createPartTable);
        db.execSQL(createMaintenancePartTable);
        db.execSQL(createNotificationTable);
        // Brands go in by id: 1 to 4, then 5 from the string resource, then 6 to 16. The table
        // therefore ends up holding ids 1 through 16 with no gap.
        db.execSQL(insertRepsol);
        db.execSQL(insertCampsa);
        db.execSQL(insertBp);
        db.execSQL(insertShell);
        db.execSQL(insertOtherBrand);
        db.execSQL(insertGalp);
        db.execSQL(insertCepsa);
        db.execSQL(insertEsso);
        db.execSQL(insertExxon);
        db.execSQL(insertChevron);
        db.execSQL(insertTexaco);
        db.execSQL(insertMobil);
        db.execSQL(insertSinclair);
        db.execSQL(insertPemex);
        db.execSQL(insertPetronas);
        db.execSQL(insertArco);
        // Both settings rows are inserted only here, so a file created before these lines were
        // added would not get them from onUpgrade.
        db.execSQL(insertSelectedVehicleId);
        db.execSQL(insertSelectedVehicleName);
        db.execSQL(insertLitres);
        db.execSQL(insertGallons);
        db.execSQL(insertKilometres);
        db.execSQL(insertMiles);
        db.execSQL(insertNauticalMiles);
        // Currencies take ids 1 to 15 in id order; their order values come from the constants, not
        // from the sequence of these calls.
        db.execSQL(insertEuro);
        db.execSQL(insertDollar);
        db.execSQL(insertPound);
        db.execSQL(insertYen);
        db.execSQL(insertRuble);
        db.execSQL(insertFranc);
        db.execSQL(insertRupee);
        db.execSQL(insertRealCurrency);
        db.execSQL(insertKoruna);
        db.execSQL(insertKrone);
        db.execSQL(insertKuna);
        db.execSQL(insertBalboa);
        db.execSQL(insertGuarani);
        db.execSQL(insertBolivar);
        db.execSQL(insertSol);
        // Parts take ids 1 to 37 in order. No foreign key ties the link table's part id to these
        // rows, so the schema does not check that a linked part exists.
        db.execSQL(insertPiece1);
        db.execSQL(insertPiece2);
        db.execSQL(insertPiece3);
        db.execSQL(insertPiece4);
        db.execSQL(insertPiece5);
        db.execSQL(insertPiece6);
        db.execSQL(insertPiece7);
        db.execSQL(insertPiece8);
        db.execSQL(insertPiece9);
        db.execSQL(insertPiece10);
        db.execSQL(insertPiece11);
        db.execSQL(insertPiece12);
        db.execSQL(insertPiece13);
        db.execSQL(insertPiece14);
        db.execSQL(insertPiece15);
        db.execSQL(insertPiece16);
        db.execSQL(insertPiece17);
        db.execSQL(insertPiece18);
        db.execSQL(insertPiece19);
        db.execSQL(insertPiece20);
        db.execSQL(insertPiece21);
        db.execSQL(insertPiece22);
        db.execSQL(insertPiece23);
        db.execSQL(insertPiece24);
        db.execSQL(insertPiece25);
        db.execSQL(insertPiece26);
        db.execSQL(insertPiece27);
        db.execSQL(insertPiece28);
        db.execSQL(insertPiece29);
        db.execSQL(insertPiece30);
        db.execSQL(insertPiece31);
        db.execSQL(insertPiece32);
        db.execSQL(insertPiece33);
        db.execSQL(insertPiece34);
        db.execSQL(insertPiece35);
        db.execSQL(insertPiece36);
        db.execSQL(insertPiece37);
    }

    /**
     * The helper calls this only when the file's stored version is below 21. It adds only the
     * notification table and leaves every other table and all seed rows untouched, so an older
     * file keeps whatever schema it already had.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // While the version is 21, this test always holds here. Once the version is raised, it
        // stops the table from being created a second time: a file at 21 upgrading to 22 skips
        // this branch. Without the test, create table would fail because the table already exists.
        if(oldVersion < 21){
            db.execSQL(createNotificationTable);
        }
    }
}
