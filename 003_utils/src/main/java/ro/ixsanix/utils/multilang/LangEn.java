/*
 * Switches the application's shared interface texts to English by overwriting static String fields
 * inherited from LangRoAll. There is no per-instance state, because the single static method
 * writes each field in place, and after it runs every reader of those fields in the JVM sees the
 * English text. Fields it does not assign keep whatever value they held before the call. Text
 * already copied into components keeps its old value, since reassigning a field does not change
 * the String objects others already hold. The method therefore has to run before screens are
 * built.
 */
package ro.ixsanix.utils.multilang;

/**
 * Extending LangRoAll is what lets the unqualified names below resolve to its static fields;
 * LangEn declares no fields of its own.
 */
public class LangEn extends LangRoAll {

    /**
     * Contains only plain assignments with no conditions, so calling it twice gives the same
     * result. Nothing saves the previous values, so the switch cannot be undone here. Several
     * fields receive identical text, for example both departament and sectie become "Department",
     * which leaves each label free to change on its own later.
     */
    public static void enghishLite() {
        imprimante = "Printers";
        utilizatori = "Users";
        configurare = "Configurations";
        preturi = "Prices";
        categorii = "Categories";
        sectii = "Departments";
        modPreparare = "Preparing options";
        ordineServire = "Serving order";
        tipuriPlata = "Payment types";
        vechiulPret = "Old price";
        nouPret = "New price";
        modificaPret = "Change price";
        tiparesteEtichetele = "Print labels";
        // Ends with a colon and a space so that text appended after it reads as one sentence; keep
        // that spacing when editing.
        eticheteleAuFostSalvateLa = "Labels were saved to: ";
        modPreparareCompletati = "Fill Preparing Option";
        modPreparareAdaugare = "Add Preparing Option";
        departament = "Department";
        comisionProcent = "Comission %";
        culoare = "Color";
        laKg = "in KG";
        sectie = "Department";
        mutaInSus = "Move up";
        mutaInJos = "Move down";
        alegetiCuloarea = "Choose color for this category";
        // The embedded \n splits this confirmation over two lines, and like several prompts here
        // it has no closing question mark.
        confirmareStergereCategorie = "This category and all enclosed products will be deleted.\nAre you sure";
        comisionulNuENumar = "Comission must be a number";
        adaugareSectie = "Add department";
        analitic = "Account";
        analiticTva = "VAT account";
        completatiNumeleSectiei = "Fill department name";
        completatiOrdineaDeServire = "Fill serving order";
        adaugareOrdineServire = "Add serving order";
        codCasaMarcat = "Cash register code";
        implicit = "Default";
        denumireTipPlata = "Payment type name";
        tipCont = "Account type";
        cereDetalii = "Ask details";
        cereParola = "Ask password";
        promotie = "Promotion";
        completatiDenumireaTipPlata = "Fill payment name";
        stergemTipulDePlata = "Delete payment type";
        // Unlike its neighbours, this value looks like an identifier rather than readable English.
        // Check every use of the field before changing it, because an edit to the text could stop
        // it matching where it is used.
        tipPlataPromotionsChanged = "TipPlataPanel_promotionsChanged";
        cotaTva = "VAT value";
        stergemCotaTva = "Delete VAT value";
        // These recipe labels keep a trailing space so that anything concatenated onto them stays
        // separated; removing the space would run the words together.
        retete = "Recipes ";
        reteta = "Recipe ";
        adaugaReteta = "Add Recipe ";
        salveazaReteta = "Save Recipe";
        adauga = "Add";
        nuPotContinua = "Cannot continue";
        tva = "VAT";
        categorie = "Category";
        denumire = "Name";
        print = "Print";
        salveaza = "Save";
        sterge = "Delete";
        actiuni = "Actions";
        modifica = "Modify";
        operatieExecutata = "Operation done";
        succes = "Succes";
        confirmare = "Confirmation";
        completatiCorectCampurile = "Fill in the fields";
        selecteazaToate = "Select all";
        selectiaSeVaPierder = "Current selection will be lost. Continue";
        stergeSelectia = "Erase selection";
        numarCopii = "Number of copies";
        eroare = "Error";
        operatieEsuata = "Operation failed";
        fisierulAFostSalvatLaLocatia = "File was saved at : ";
        produs = "Product";
        pret = "Price";
        cantitate = "Quantity";
        inapoi = "Back";
        codBare = "Barcode";
        codDejaFolosit = "Code already used";
        codIncorect = "Code incorrect";
        font = "Font";
        codIntern = "Internal code";
        buc = "Pcs";
        // salvam, salveaza and later marcaj all become "Save", so in English these actions cannot
        // be told apart by their label alone.
        salvam = "Save";
        calculeaza = "Compute";
        adaosCoeficient = "Addition coeffient";
        adaosProcentual = "Addition procent";
        instructiuni = "Instructions";
        atribute = "Attributes";
        atribut = "Attribute";
        valoare = "Value";
        numeIngredient = "Ingredient name";
        produse = "Products";
        ingrediente = "Ingredients";
        operator = "Operator";
        total = "Total";
        uzIntern = "Internal use";
        transformaInProdusFinit = "Transform in finite product";
        exportXml = "Export xml";
        printMeniu = "Print menu";
        printRetete = "Print recipes";
        produseInExcel = "Export products to excel";
        printPLU = "Print PLU";
        previewReteta = "Preview recipe";
        printReteta = "Print recipe";
        transformamInProdusFinit = "Transform to finite product";
        stergeReteta = "Delete recipe";
        valoareIngrediente = "Ingredients value";
        existaUnProdusCuAcestNume = "There is already a product with this name";
        existaUnProdusCuAcestCodBare = "There is already a product with this bar code";
        stergemIngredient = "Delete ingredient";
        operatieNepermisa = "Operation denied";
        salvatiProdusulIntai = "Save product first";
        aceastaRetetaVaFiStersa = "Confirm deletion of this recipe";
        // The trailing \n puts whatever is appended after this message onto a new line.
        urmatoarelePromotiiFolosescAcestProdus = "Following promotions are using this product. Erase them first.\n";
        numeCasaMarcat = "Cash register name";
        numeSectie = "Department name";
        textLiber1 = "Free text 1";
        textLiber2 = "Free text 2";
        productie = "Production";
        incasari = "Collected";
        // Spaces on both sides let this phrase sit between two concatenated values, e.g. "100" +
        // dinCare + "40" gives "100 of which 40".
        dinCare = " of which ";
        valTotala = "Total Value";
        valUnitara = "Unit value";
        utilizator = "User";
        operatie = "Operation";
        data = "Date";
        tipOperatie = "Operation type";
        actiuniUtilizatori = "User log";
        start = "Start";
        stop = "Stop";
        suma = "Summ";
        stersDe = "Erased by";
        // toti here and toate below both map to the single English word "All".
        toti = "All";
        supervizor = "Supervizor";
        corectii = "Coreections";
        tura = "Shift";
        administrator = "Administrator";
        modPlata = "Payment type";
        inchisComanda = "Order closing";
        client = "Client";
        toate = "All";
        comanda = "Order";
        monetar = "Monetary";
        // Packs three headings into one comma-separated string with no spaces.
        operatorMasaTotal = "User,waiter,total";
        inchisNota = "Order closing";
        clientPJ = "Company";
        clientPF = "Person";
        tipNota = "Order tyoe";
        clienti = "Clients";
        protocol = "On the house";
        note = "Orders";
        discount = "Discount";
        reproceseazaFisaStoc = "Reprocess stock sheet";
        reprocesamFisaStocPtNote = "Reprocess stock sheet for all displayed orders";
        putemDereglaFisaStoc = "This operation can alter the stock sheet. Are you sure";
        factura = "Invoice";
        generamFactura = "Generate invoice upon displayed orders";
        nuAvetiAccesLaFacturare = "You dont't have acces to the invoice screen";
        filtratiDupaClient = "Choose a client";
        stergemNoteleAfisate = "Erase all the displayed orders";
        tip = "Type";
        angajat = "Employee";
        adaugamFacturaCuDescarcare = "Add invoice with stock processing";
        faraDescarcare = "No stock processing";
        retiparesteNota = "Reprint order";
        trimiteLaFacturare = "Send to invoice";
        modificaCantitatea = "Modify quantity";
        stergeNota = "Erase order";
        exportFacturareCiel = "Export to Ciel invoice";
        // The trailing space separates this text from whatever is appended after it.
        modificamCantitateaLa = "Modify quantity at ";
        cantitateaDeSters = "Amount to decrease";
        stergemNota = "Delete this order";
        tiparimNota = "Print order";
        tiparimBonFiscal = "Print fiscal receipt";
        alegetiFisierulDestinatie = "Choose destination file";
        dataOra = "Date / hour";
        unitati = "Units";
        vanzari = "Sales";
        trimiteLaAchizitie = "Send to aquisitions";
        nuAvetiAccesLaAchizitii = "No acces to aquisitions screen";
        exportInEcranAchizitii = "Exported to aquisitions screen";
        exportCSV = "Export CSV";
        eroareLaScriere = "Write error";
        finitReteta = "Finite / recipe";
        grupare = "Group by";
        status = "Status";
        locatie = "Location";
        valoareTotala = "Total value";
        selectie = "Selection";
        parola = "Password";
        renunta = "Cancel";
        nuPutetiDeschideMese = "You cannot open tables";
        peTotEcranul = "Full screen";
        modFereastra = "Window mode";
        nuAvetiAccesLaAceastaLocatie = "You don't have acces to this location";
        configuratiDescarcareStoculuiLocatieNoua = "Configure the storeroom for the new location";
        atentie = "ATTENTION";
        configuratiNotelePlataLocatieNoua = "Configure orders printing for the new location";
        locatii = "Locations";
        neautentificat = "Logged out";
        plan = "Plan";
        logout = "Logout";
        retiparireNote = "Reprint orders";
        nuAvetiDreptTiparireRaport = "You don't have the right to print this report";
        utilizatorSauParolaIncorecta = "Wrong user or password";
        ajutor = "Help";
        seara = "Close day";
        administrare = "Administration";
        achizitionatiModululDeGestiune = "Buy the stocks module";
        exit = "Exit";
        doritiSaInchidetiProgramul = "Close the program";
        legenda = "Legend";
        laPlata = "Payment due";
        clientiFideli = "Fidelity";
        login = "Login";
        functieNeimplementata = "Function not implemented";
        transfera = "Transfer";
        aici = "Here";
        platouStart = "Plateau start";
        platouGata = "Plateau end";
        precomanda = "Preorder";
        // The slashes separate three figures that are shown under one heading.
        totalDispBlocat = "Total/Available/Blocked";
        detaliiProdus = "Product details";
        nuPutetiEfectuaReturDupaNota = "No take-back after printing order";
        retur = "Take back";
        soldPeMinus = "Negative balance. Make a deposit first";
        contInexistentPtClient = "Non existing account for this customer";
        alegetiUnClient = "Choose a customer";
        detalii = "Details";
        comandaGoala = "Empty order";
        masaDejaDeschisaDeAlt = "Table already opened by another user.";
        // Keeps a trailing space, like the recipe labels above.
        iesitiPePlan = "Go to Plan ";
        masaDejaDeschisaDeTine = "You already opened an order at this table.";
        servire = "Dish";
        marcaj = "Save";
        verifica = "Check";
        nota = "Receipt";
        existaProdNemarcate = "There are non-saved products";
        verificareNota = "Check order";
        marcatiSauStergeti = "Save or delete non-saved products";
        // maxProducts1 and maxProducts2 are two halves that wrap a count: with 30 they join as
        // "For more than 30 products it is recommended to split the order. Continue ".
        maxProducts1 = "For more than ";
        maxProducts2 = " products it is recommended to split the order. Continue ";
        tipurileDePlataNuAcopera = "Payment value less then order value";
        nuAtiAlesNrPers = "Choose the number of persons";
        tiparimNotaDuplicat = "Reprint order";
        incasat = "Cashed";
        atiConectatCasa = "Cash register connected";
        optiuni = "Options";
        nuAtiCompletatDetalii = "Fill in order details";
        mese = "Tables";
        valoareIncorecta = "Incorrect value";
        completatiCodProdusTips = "Fill-in tips product code";
        codProdusTipsIncorect = "Tip product code incorrect. Tip product not found";
        meniu = "Menu";
        incarcaCasa = "Cash register deposit";
        // The parenthesis tells the user that a negative value means a withdrawal; this text only
        // informs the user and does not enforce it.
        valoareIncarcaCasa = "Value ( - for withdrawl )";
        totalCasaMarcat = "Cash register force total";
        recalculeazaNota = "Recompute prices";
        // proforma and intermediara get the same English text, so both kinds of order show one
        // label.
        proforma = "Non-closing order";
        intermediara = "Non-closing order";
        adaugamPersFizica = "Add customer";
        persFizicaJuridica = "Customer / company";
        premiiPosibile = "Available prices";
        fidelitate = "Fidelity";
        imparteNota = "Split order";
        numarPersoane = "Persons at table";
        incarca = "Deposit";
        bonFiscal = "Fiscal receipt";
        asociereCard = "Assign card";
        schimbaOspatar = "Change waiter";
        printCoduriCamere = "Print room codes";
        plataLaCazare = "Room payment";
        detaliiNota = "Order details";
        casaMarcatUnModPlata = "Cash register supports only one payment type";
        tips = "Tips";
        totalTips = "Total tips";
        nuPutetiEfectuaTransferDupaNota = "Cannot make transfers after order printing";
        acceasiMasa = "Same table";
        masa = "Table";
        alimentareCont = "Deposit";
        schimbamOspatarul = "Change waiter";
        transferamNotaLa = "Transfer order to";
        platou = "Plateau";
        // This is the last assignment. A new text field needs its own line in this method, or it
        // keeps its previous value in English mode.
        reincarcaClienti = "Reload clients";
    }
}
