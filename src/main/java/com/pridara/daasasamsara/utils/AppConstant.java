/*
 * Holds the server addresses the app calls, each built by appending a fixed path to one shared
 * base address.
 */
package com.pridara.daasasamsara.utils;

public class AppConstant  {

     /**
      * Ends in a slash, so each path below is added without a leading one. Every constant here is
      * a compile-time constant, so classes that use them copy the final text in when they are
      * compiled, and changing the base needs those classes rebuilt too.
      */
     public static final String BASE_URL = "https://admin.songsportal.example/";

    // login url string
    public static final String URL_lOGIN = BASE_URL+"applogin";
    public static final String URL_USERREGISTRATION = BASE_URL+"appcreateuser";
    public static final String URL_RESETPASSWORD= BASE_URL+"appresetpassword";
    public static final String URL_VERIFYMOBILENUM=BASE_URL+"appforgotpassword";
    public static final String URL_CHECKOLDPASS= BASE_URL+"appcheckpassword";
    public static final String URL_VALAYAGALU = BASE_URL+"appgetlocation";
    /**
     * Builds the same text as URL_VALAYAGALU, so the two compare equal and either one reaches the
     * same endpoint.
     */
    public static final String URL_VALAYAGALU1 = BASE_URL + "appgetlocation";
    public static final String URL_VALAYAGALUMANDALI = BASE_URL+"appgetmandalibysublocation";
    public static final String URL_PROFILEUPDATE = BASE_URL+"appprofileupdate";
    public static final String URL_UPLOADDP = BASE_URL+"appDP";
    public static final String URL_ENQUIRY = BASE_URL+"appcontact";
    public static final String URL_MANDALIALL = BASE_URL+"appgetmandali";
    public static final String URL_MANDALIDETAILS = BASE_URL+"appmandalidetail";
    public static final String URL_DASARUGALU = BASE_URL+"appdasa";
    public static final String URL_DASARUDETAILS = BASE_URL+"appdasainfo";
    public static final String URL_HOMEPAGE = BASE_URL+"apphome";
    public static final String URL_VIDEO = BASE_URL+"appvideos";
    public static final String URL_KARYAKRAMADESCRIPTION= BASE_URL+"appgetevent";
    public static final String URL_KARYAKRAMALIST = BASE_URL+"appgetevents";
    public static final String URL_ALLSONGSLIST =  BASE_URL+"appsongs";
    /**
     * These two paths hold a second segment after a slash, unlike the single-segment paths around
     * them.
     */
    public static final String URL_BLOGHOME =  BASE_URL+"appblog/home";
    public static final String URL_BLOGALLHOME =  BASE_URL+"appblogs/all";
    public static final String URL_ADVERTISEMENT = BASE_URL+"appadvertisement";
    public static final String URL_PRAVACHANA = BASE_URL+"apppravachana";



}
