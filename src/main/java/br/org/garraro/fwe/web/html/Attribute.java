package br.org.garraro.fwe.web.html;

public class Attribute {
   /**
    * The name of the attribute.
    */
    private String attribute = null;
    public String getAttribute(){ return attribute;}
    public void setAttribute( String v ){ attribute = v; }
    /**
     * The value of the attribute 
     */
    String value = null;
    public String getValue(){ return value; }
    public void setValue( String v ){ value = v; }
    /**
     * Default contructor for empty Attributes
     * object.
     */
    public Attribute(){
	super();
	attribute = null;
	value = null;
    }
    /**
     * Construct an attribute with the given String.
     * @param attr the name of the attribute
     */
    public Attribute( String attr ){
	this();
	attribute = attr;
    }
    /**
     * Construct a name/value pair for an attribute
     * with a given value specified.
     * @param attr the name of the attribute
     * @param value the value of the attribute
     */
    public Attribute( String attr, String value ){
	this( attr );
	this.value = value;
    }
    /**
     * Presents a string representation
     * for the name/value pair.
     */
    public String toString(){
	if( attribute == null ){
	    return "";
	} else if( value != null ){
	    // attribute names are rendered in lower-case
	    return attribute.toLowerCase() + "=\"" + value + "\"";
	} else {
	    return attribute.toLowerCase();
	}  
    }

}
