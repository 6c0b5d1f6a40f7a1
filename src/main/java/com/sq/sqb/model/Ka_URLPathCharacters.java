/*
 * Declares sixteen private string fields, each with a fixed initial value. There is no constructor
 * or method beyond what Java supplies, so nothing here reads or changes these values.
 */
package com.sq.sqb.model;

public class Ka_URLPathCharacters {


	private String MerID = "YOUR_MER_ID";
	private String MerAccount = "YOUR_MER_ACCOUNT";
	private String OrderID = "SQBOK20150702811022507";
	private String ChgMobile = "13800000000";
	private String Amount = "50000";
	private String ReplyFormat = "xml";
	private String Command = "1";
	private String InterfaceName = "007KA_B2B";
	private String InterfaceNumber = "1.0.0.1";
	private String ChgerID = "YOUR_CHGER_ID";
	private String ChgerName = "王明";
	private String Datetime = "2015728111046";
	private String CurType = "001";
	private String MerURL = "";
	private String Attach = "";
	private String Sign = "";
	
	
}
