package br.org.garraro.fwe.web.html;

import java.util.LinkedList;
import java.util.ListIterator;

public class Attributes extends LinkedList<Object> {
   /**
    * Constructs an empty Attributes
    * object.
    */
    public Attributes(){
	super();
    }
   /**
    * Constructs an Attributes object
    * from a string.
    * @param attr the string to parse into
    * an Attributes object
    */
    public Attributes( String attr ) throws IllegalArgumentException {
	this( );
	setAttributes( attr );
    }
   /**
    * Constructs an Attributes object
    * from an array of name/value pairs
    * @param attrs the array of name/value pairs
    * to construct an Attributes object with
    */
    public Attributes( Attribute[] attrs ){
	for( int i = 0; i < attrs.length; i++ ){
	    add( attrs[i] );
	}
    }
   /**
    * Constructs an Attributes object with
    * a single Attribute in it.
    */
    public Attributes( Attribute attr ){
	this();
	add( attr );
    }
   /**
    * Parse a string into name/value pairs
    * for the attributes.
    * @param str the string to parse
    * @throws IllegalArgumentException if there is a parsing error
    */
    public void setAttributes( String str ) throws IllegalArgumentException {
	Attribute attribute = new Attribute();
	final int START = 0, ERR = -1,
	Attr = 2, Val0 = 3, Val1 = 4, Value = 5, QVal = 6;
	char chr;
	StringBuffer token;
	int state = START, prev = ERR;
	int i = 0;
	token = new StringBuffer();
	while( i <= str.length() && state != ERR ){
	    if( i < str.length() ){
		chr = str.charAt( i );
	    } else {
		chr = ' ';
	    }
	    i++;
	    prev = state;
	    switch( state ){
	    case START:
		switch( chr ){
		case ' ': continue;
		case '=':
		case '\"':
		    state = ERR; continue;
		default:
		    token.append( chr );
		    state = Attr; continue;
		}

	    case Attr:
		switch( chr ){
		case '\"': state = ERR; continue;
		case '=':
		    // have attr
		    attribute = new Attribute( token.toString() );
		    state = Val1; continue;
		case ' ':
		    // have attr
		    attribute = new Attribute( token.toString() );
		    state = Val0; continue;
		default:
		    token.append( chr );
		    continue;
		}
	    case Val0:
		switch( chr ){
		case ' ': continue;
		case '=': state = Val1; continue;
		default:
		    // no =, therefore no value
		    add( attribute );
		    token = new StringBuffer();
		    token.append( chr );
		    state = Attr;
		    continue;
		}
	    case Val1:
		token = new StringBuffer();
		switch( chr ){
		case ' ': continue;
		case '=':
		    state = ERR;
		    continue;
		case '\"':
		    state = QVal;
		    continue;
		default:
		    token.append( chr );
		    state = Value;
		    continue;
		}

	    case Value:
		switch( chr ){
		case '=':
		    state = ERR;
		    continue;
		case ' ' :
		    attribute.setValue( token.toString() );
		    add( attribute );
		    token =  new StringBuffer();
		    state = START;
		    continue;
		default:
		    token.append( chr );
		    continue;
		}
	    case QVal:
		switch( chr ){
		case '\"' :
		    attribute.setValue( token.toString() );
		    add( attribute );
		    token = new StringBuffer();
		    state = START;
		    continue;
		default:
		    token.append( chr );
		    continue;
		}
	    }
	}
	if( i <= str.length() || state == ERR || state == QVal ){
	    System.err.println( "Parse error:" );
	    System.err.println( str );
	    for( int j = 0; j < i; j++ ){
		System.err.print( ' ' );
	    }
	    System.err.println( '^' );
	    throw
		new IllegalArgumentException( "Parse error in state " +
			Integer.toString( prev ));
	}
	// a bare attribute name at the end of the string
	if( state == Val0 ){
	    add( attribute );
	}
    }
   /**
    * Produces a string representation of the
    * attributes list.
    */
    public String toString(){
	StringBuffer out = new StringBuffer( " " );
	ListIterator iterator = listIterator( );
	while( iterator.hasNext()){
	    out.append( iterator.next().toString() );
	    out.append( ' ' );
	}
	out.deleteCharAt( out.length() - 1 );
	return out.toString();
    }
}
