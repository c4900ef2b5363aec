package com.fenlalio.mobilepaymentssdk;

/**
 * This is internal SDK class used for IPC protocol parameters
 */
class IPCProtocol {

    // IPC protocol version has nothing to do with SDK version!
    public static final String IPC_VERSION = "1.4";

    // IPC methods
    public static final String METHOD_PURCHASE = "IPCIAPurchase";
    /**
     * These strings go out as the IPCMethod value. Changing one changes which server operation a
     * command invokes.
     */
    public static final String METHOD_STORE_CARD = "IPCIAStoreCard";
    public static final String METHOD_STORE_CARD_UPDATE = "IPCIAStoredCardUpdate";
    public static final String METHOD_REFUND = "IPCRefund";
    public static final String METHOD_REVERSAL = "IPCReversal";
    public static final String METHOD_TDS_BIN = "IPCIATdsBin";
    public static final String METHOD_PRE_AUTHORIZATION = "IPCIAPreAuthorization";
    public static final String METHOD_PRE_AUTHORIZATION_COMPLETION = "IPCPreAuthCompletion";
    public static final String METHOD_PRE_AUTHORIZATION_CANCELLATION = "IPCPreAuthCancellation";
    public static final String METHOD_PRE_AUTHORIZATION_STATUS = "IPCPreAuthStatus";
    public static final String METHOD_GET_TRANSACTION_STATUS = "IPCIAGetTxnStatus";

    // OS identifier
    public static final String OS_ANDROID = "1";

    // Server URL for production
    public static final String SERVER_URL_PROD = "https://www.fenlalio.com/vmp/checkout/";

    // Server URL for testing
    public static final String SERVER_URL_DEBUG = "https://www.fenlalio.com/vmp/checkout-test";

    // TDS server URL for production
    public static final String SECURE_3D_URL_PROD = "https://www.fenlalio.com/tds/";

    // TDS server URL for testing
    public static final String SECURE_3D_URL_DEBUG = "https://tds-sandbox.example/gateway/";

    /**
     * Indicates if the SDK works in testing environment or production
     */
    public static boolean isSandbox = true;

    // Protocol separator
    public static final String SEPARATOR = "&";

    // IPC protocol tags
    public static final String TAG_IPC_VERSION = "IPCVersion";
    /**
     * Every processResponse shown reads Status as an int and treats 0 as success, anything else as
     * an error code.
     */
    public static final String TAG_STATUS = "Status";
    /**
     * Several commands read StatusMsg even on failure, so a response lacking it is reported as -2.
     */
    public static final String TAG_STATUS_MSG = "StatusMsg";
    /**
     * Carries one of the METHOD_ constants above; each command adds it right after addBasicParams.
     */
    public static final String TAG_METHOD = "IPCMethod";
    public static final String TAG_SDK_VERSION = "Version";
    public static final String TAG_KEY_INDEX = "KeyIndex";
    public static final String TAG_SID = "SID";
    public static final String TAG_LANGUAGE = "IPCLanguage";
    public static final String TAG_OUTPUT_FORMAT = "OutputFormat";
    public static final String TAG_WALLET_NUMBER = "WalletNumber";
    public static final String TAG_SIGNATURE = "Signature";

    // Card types
    public static final String CARD_TYPE_MASTERCARD = "1";
    /**
     * Codes are strings and follow the numbering documented on IPCPurchase.mCardType.
     */
    public static final String CARD_TYPE_MAESTRO = "2";
    public static final String CARD_TYPE_VISA = "3";
    public static final String CARD_TYPE_VISA_ELECTRON = "4";
    public static final String CARD_TYPE_VPAY = "5";
    public static final String CARD_TYPE_JCB = "6";

    // SDK version
    public static final String SDK_VERSION = "1.4";

    // Default ECI values
    public static final String DEFAULT_ECI_MASTERCARD = "00";
    public static final String DEFAULT_ECI_VISA_JCB = "07";

    /**
     * The class holds only static members, so an instance carries no state.
     */
    public IPCProtocol() {}

}
