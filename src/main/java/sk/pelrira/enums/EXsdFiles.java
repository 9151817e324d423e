package sk.pelrira.enums;

/**
 * Enum which defines each possible xsd name, path and name of the batch.
 */
public enum EXsdFiles {
    /**
     * Each constant holds the xsd file name looked for in the xml, the classpath path of the
     * schema, and the batch label shown in the combobox.
     */
    ARTICLE_ALCOHOL_IMPORT("articlealcoholimport.xsd",
            "sk/pelrira/resources/xsd/articlealcoholimport.xsd", "Import registra SBL"),
    ARTICLE_ASSIGNMENT_IMPORT("articleassignmentimport.xsd",
            "sk/pelrira/resources/xsd/articleassignmentimport.xsd",
            "Ozn\u00e1menie ozna\u010denia SBL aj SBTV kontrolnou zn\u00e1mkou"),
    ARTICLE_TOBACCO_IMPORT("articletobaccoimport.xsd",
            "sk/pelrira/resources/xsd/articletobaccoimport.xsd", "Import registra SBTV"),
    CLAIM_IMPORT("claimimport.xsd", "sk/pelrira/resources/xsd/claimimport.xsd",
            "Import reklam\u00e1cie pre SBL aj SBTV"),
    MONTHLY_EVIDENCE_ALCOHOL_IMPORT("monthlyevidencealcoholimport.xsd",
            "sk/pelrira/resources/xsd/monthlyevidencealcoholimport.xsd", "Import mesa\u010dnej evidencie pre SBL"),
    MONTHLY_EVIDENCE_TOBACCO_IMPORT("monthlyevidencetobaccoimport.xsd",
            "sk/pelrira/resources/xsd/monthlyevidencetobaccoimport.xsd", "Import mesa\u010dnej evidencie pre SBTV"),
    RETURN_IMPORT("returnimport.xsd", "sk/pelrira/resources/xsd/returnimport.xsd",
            "Import \u017eiadosti o zni\u010denie nepou\u017eit\u00fdch, alebo po\u0161koden\u00fdch kontroln\u00fdch zn\u00e1mok");

    /**
     * These values are set once in the constructor and are never changed by the shown code.
     */
    private String xsdName;
    private String xsdPath;
    /**
     * Name of batch which is placed in soap envelope.
     */
    private String batchName;

    /**
     * 
     * @param xsdName
     *            name of xsd file
     * @param xsdPath
     *            path to xsd in whole appliaction
     * @param batchName
     *            name of batch which will be placed into soap envelope
     */
    private EXsdFiles(String xsdName, String xsdPath, String batchName) {
        this.xsdName = xsdName;
        this.xsdPath = xsdPath;
        this.batchName = batchName;
    }

    public String getXsdName() {
        return xsdName;
    }

    public String getXsdPath() {
        return xsdPath;
    }

    public String getBatchName() {
        return batchName;
    }

    /**
     * The combobox shows the batch name, so reordering or renaming constants changes what the user
     * sees and picks, not the schema matching.
     */
    @Override
    public String toString() {
        return this.getBatchName();
    }
}
