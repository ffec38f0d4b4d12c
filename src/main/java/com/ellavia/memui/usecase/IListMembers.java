package com.ellavia.memui.usecase;

public interface IListMembers {

    /**
     * Page size for member list results.
     */
    public final static int RESULTS_PER_PAGE = 50;

    // session level attribute keys
    public final static String QUERY_HISTORY =
    "com.ellavia.memui.usecase.Listmembers.queryhistory";


    /** The parameter key used to used to identify the column and direction used for sorting */
    public final static String SORT_REQUESTED = "sort";
    /** The parameter key used to used to identify the principal column to sort on */
    public final static String PRIMARY_SORT_KEY = "PrimarySortKey";

    /** The parameter key that represents where the search originated from*/
    public final static String SEARCH_REFERRER = "sref";

    public final static String BASIC_SEARCH = "basic";

    public final static String ADVANCED_SEARCH = "adv";

    public final static String CHANGE_PAGE = "chgpage";

    /** Session attribute key for an error message */
    public static final String ERROR ="com.ellavia.memui.usecase.IListMembers.error";

    /** A list query request from the user */
    public final static String NEW_QUERY = "newq";

    /** Sort keys and sort order indicators*/
    public final static String SORT_LOGIN = "login";
    /**
     * The "r_" prefix marks descending order for the column key without it.
     */
    public final static String SORT_LOGIN_R = "r_login";
    public final static String SORT_EMAIL = "email";
    public final static String SORT_EMAIL_R = "r_email";
    public final static String SORT_FNAME = "fname";
    public final static String SORT_FNAME_R = "r_fname";
    public final static String SORT_LNAME = "lname";
    public final static String SORT_LNAME_R = "r_lname";
    public final static String SORT_ORG = "org";
    public final static String SORT_ORG_R = "r_org";
    public final static String SORT_COMPANY = "company";
    public final static String SORT_COMPANY_R = "r_company";
    public final static String SORT_CREATEDATE = "cdate";
    public final static String SORT_CREATEDATE_R = "r_cdate";
    public final static String SORT_STATUS = "status";
    public final static String SORT_STATUS_R = "r_status";

    /**
     * Advanced and basic search point to the same container page.
     */
    public final static String ADV_SEARCH_PAGE =
        "/main/cata.html?USE_CASE=displaycontainer";

   public final static String BASIC_SEARCH_PAGE =
        "/main/cata.html?USE_CASE=displaycontainer";

    public static final String LIST_SIZE = "ListSize";
    public static final String NEXT_PAGE = "NextPage";
    public static final String PREVIOUS_PAGE = "PreviousPage";
    /**
     * Request parameter for the zero- or one-based offset of the first record on the page; the
     * base is not fixed here.
     */
    public static final String RECORD_START = "RecordStart";

    public final static String USERMSG_INVALID_SEARCH =
    "Received invalid search criteria. Please enter search criteria.";

    public final static String USERMSG_INVALID_SORT =
    "Received invalid sort parameter.  Please click a header to sort.";

    public final static String USERMSG_NO_SEARCH =
    "You didn\'t enter any search criteria.";

    public final static String DEFAULT_ERROR_MESSAGE = "Unexpected system error. Please contact system administrator.";

	/** For storing organizations */
    public static final String ORG_LIST = "com.ellavia.memui.usecase.AdvancedSearch.orglist";

}
