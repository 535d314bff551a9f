/*
 * Holds one resource record as plain data (an id, an app id link, a name, a type string and raw
 * byte content), filled through constructors or setters and read back through getters.
 */
package ir.garderen.doctor.davoodian;

public class Resource {

	int Resource_id;
	int Resource_appid_fk;
	String Resource_name;
	String Resource_type;
	byte[] Resource_content;

	// Empty constructor
	public Resource() {

	}

	// constructor
	public Resource(int id, int appfk,String name, String type, byte[] content) {
		this.Resource_id = id;
		this.Resource_appid_fk = appfk;
		this.Resource_name = name;
		this.Resource_type = type;
		this.Resource_content = content;
	}

	// constructor
	public Resource(String name, byte[] content) {
		// Only name and content are set here, so the id and app link stay 0 and the type stays
		// null until setters run.
		this.Resource_name = name;
		this.Resource_content = content;
	}


	public int getResource_id() {
		return this.Resource_id;
	}

	// setting id
	public void setResource_id(int id) {
		this.Resource_id = id;
	}

	public String getResource_name() {
		return this.Resource_name;
	}

	// setting name
	public void setResource_name(String name) {
		this.Resource_name = name;
	}

	public String getResource_type() {
		return this.Resource_type;
	}

	// setting type
	public void setResource_type(String type) {
		this.Resource_type = type;
	}

	public byte[] getResource_content() {
		// Returns the stored array itself, so changes the caller makes show up in this object.
		return this.Resource_content;
	}

	// setting content
	public void setResource_content( byte[] content) {
		this.Resource_content = content;
	}

}
