/*
 * Plain record for one page row: id, app id, name, menu index and menu title, plus a content
 * field. PageDataSource fills it from the Pages table without reading the content, so
 * getPage_content returns null for pages loaded that way.
 */
package ir.garderen.doctor.davoodian;

public class Page {

    int Page_id;
    int Page_appid_fk ;
    String Page_name;
    String  Page_content;
    String Page_mainmenutitle;
    int Page_mainmenuindex;

    public Page() {
    }
    public Page(int Page_id,int Page_appid_fk ,String Page_name ,String Page_content) {
        this.Page_appid_fk = Page_appid_fk;
        this.Page_id = Page_id;
        this.Page_name = Page_name;
        this.Page_content = Page_content;
    }

    public Page(String Page_name , String Page_content) 
    {
        this.Page_name = Page_name;
        this.Page_content = Page_content;
    }

    public int getPage_id() {
        return Page_id;
    }

    public void setPage_id(int Page_id) {
        this.Page_id = Page_id;
    }

    /**
     * Requires Page_name to be set, because length() is called on it. A non-empty name is returned
     * as is, and an empty one comes back as a fresh empty string.
     */
    public String getPage_Name() {
        String Res ="";
        if(this.Page_name.length() > 0) {
            Res = this.Page_name;
        }
        return Res;
    }

    public void setPage_name(String Page_name) {
        this.Page_name = Page_name;
    }
    
    public String getPage_content() {
        return Page_content;
    }

    public void setPage_content(String Page_content) {
        this.Page_content = Page_content;
    }

    public int getPage_mainmenuindex() {
        return Page_mainmenuindex;
    }

    public void setPage_mainmenuindex(int Page_mainmenuindex) {
        this.Page_mainmenuindex = Page_mainmenuindex;
    }

    /**
     * Follows the same rule as getPage_Name, so the title must not be null when this is called.
     */
    public String getPage_mainmenutitle() {
        String Res ="";
        if(this.Page_mainmenutitle.length() > 0) {
            Res = this.Page_mainmenutitle;
        }
        return Res;
    }

    public void setPage_mainmenutitle(String Page_mainmenutitle) {
        this.Page_mainmenutitle = Page_mainmenutitle;
    }
}
