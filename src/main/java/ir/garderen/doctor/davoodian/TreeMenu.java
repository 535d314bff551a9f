/*
 * Holds one row of the TreeMenu table as a plain value object. TreeMenuDataSource fills it from a
 * cursor and reads it back. TMenu_parentid_fk links a node to its parent, and TMenu_indexinlevel
 * orders siblings. Each String getter calls length() on its field before returning it, so that
 * field must be set to a non-null value before it is read. An empty value comes back as "".
 */
package ir.garderen.doctor.davoodian;

public class TreeMenu {
	 /**
	  * These fields are package-private, so code in the same package can read them without going
	  * through the getters.
	  */
	 int TMenu_id;
	 String TMenu_title;
	 int TMenu_parentid_fk;
	 int TMenu_level;
	 String TMenu_pagetype;
	 int TMenu_appid_fk;
	 int TMenu_indexinlevel;
	 String TMenu_pagename;
	 String TMenu_imagename;
	 
	 
	 /**
	  * Leaves every String field null. cursorToTreeMenu fills them all with "" or a value before
	  * any getter is called.
	  */
	 public TreeMenu()
	 {
		 
	 }
	 
	/**
	 * Arguments follow the column order COLUMN0 to COLUMN8 of TreeMenuDataSource, with page type
	 * before app id.
	 */
	public TreeMenu(int tMenu_id, String tMenu_title, int tMenu_parentid_fk,
			int tMenu_level, String tMenu_pagetype, int tMenu_appid_fk,
			int tMenu_indexinlevel, String tMenu_pagename, String tMenu_imagename) {
		super();
		TMenu_id = tMenu_id;
		TMenu_title = tMenu_title;
		TMenu_parentid_fk = tMenu_parentid_fk;
		TMenu_level = tMenu_level;
		TMenu_pagetype = tMenu_pagetype;
		TMenu_appid_fk = tMenu_appid_fk;
		TMenu_indexinlevel = tMenu_indexinlevel;
		TMenu_pagename = tMenu_pagename;
		TMenu_imagename = tMenu_imagename;
	}

	public int getTMenu_id() {
		return TMenu_id;
	}
	public void setTMenu_id(int tMenu_id) {
		TMenu_id = tMenu_id;
	}
	/**
	 * A null title throws NullPointerException here. Rows loaded through cursorToTreeMenu never
	 * have one, because nulls are turned into "".
	 */
	public String getTMenu_title() {
		String Res = "";
		if(TMenu_title.length() > 0 )
		{
			Res = TMenu_title;
		}
		return Res;
	}
	public void setTMenu_title(String tMenu_title) {
		TMenu_title = tMenu_title;
	}
	public int getTMenu_parentid_fk() {
		return TMenu_parentid_fk;
	}
	public void setTMenu_parentid_fk(int tMenu_parentid_fk) {
		TMenu_parentid_fk = tMenu_parentid_fk;
	}
	public int getTMenu_level() {
		return TMenu_level;
	}
	public void setTMenu_level(int tMenu_level) {
		TMenu_level = tMenu_level;
	}
	public int getTMenu_appid_fk() {
		return TMenu_appid_fk;
	}
	public void setTMenu_appid_fk(int tMenu_appid_fk) {
		TMenu_appid_fk = tMenu_appid_fk;
	}
	public int getTMenu_indexinlevel() {
		return TMenu_indexinlevel;
	}
	public void setTMenu_indexinlevel(int tMenu_indexinlevel) {
		TMenu_indexinlevel = tMenu_indexinlevel;
	}
	public String getTMenu_pagetype() {
		String Res = "" ;
		// Same rule as the title: the field must be non-null, and an empty type returns "".
		if(TMenu_pagetype.length()>0)
		{
			Res = TMenu_pagetype;
		}
		return Res;
	}
	public void setTMenu_pagetype(String tMenu_pagetype) {
		TMenu_pagetype = tMenu_pagetype;
	}
	public String getTMenu_pagename() {
		String Res = "" ;
		if(TMenu_pagename.length()>0)
		{
			Res = TMenu_pagename;
		}
		return Res;
	}
	public void setTMenu_pagename(String tMenu_pagename) {
		TMenu_pagename = tMenu_pagename;
	}
	public String getTMenu_imagename() {
		String Res = "" ;
		if(TMenu_imagename.length()>0)
		{
			Res = TMenu_imagename;
		}
		return Res;
	}
	public void setTMenu_imagename(String tMenu_imagename) {
		TMenu_imagename = tMenu_imagename;
	}

	 
	
	
}
