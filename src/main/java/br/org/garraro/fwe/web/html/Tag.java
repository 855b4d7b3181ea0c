package br.org.garraro.fwe.web.html;

import java.util.LinkedList;

public class Tag extends LinkedList<Object> {
   /**
    * The name of the element.
    */
    private String name = null;
   /**
    * The attributes of the element.
    */
    private Attributes attributes = null;
    public Attributes getAttributes(){ return attributes; }
   /**
    * Constructs an element with no attributes
    * and no children.
    * @param name the name of the element
    */
    public Tag( String name ){
	super();
	this.name = name;
	attributes = new Attributes();
    }
   /**
    * Constructs an element with the attributes
    * parsed from a string.
    * @param name the name of the element
    * @param attributes the string to parse into
    * an Attributes object
    */
    public Tag( String name, String attributes ) throws IllegalArgumentException {
	this( name );
	this.attributes = new Attributes( attributes );
    }
   /**
    * Produces the element with its attributes
    * and its children, each by its own toString.
    */
    public String toString(){
	StringBuffer out = new StringBuffer( "<" + name + attributes + ">" );
	for( Object child : this ){
	    out.append( child );
	}
	out.append( "</" + name + ">" );
	return out.toString();
    }
}
