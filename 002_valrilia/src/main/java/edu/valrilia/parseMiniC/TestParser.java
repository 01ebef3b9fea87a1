/*
 * Constructs a Parser over the in-memory bytes of ";", prints a marker, then constructs another
 * over "heh".
 */
package edu.valrilia.parseMiniC;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class TestParser {

	public static void main(String[] args) {
		
		String s=";";
		// getBytes() uses the platform default charset to encode the source text.
		InputStream is=new ByteArrayInputStream(s.getBytes());
		Parser p=new Parser(is);
		System.out.println("hoho2");
		
		is=null;
		p=null;
		s="heh";
		is=new ByteArrayInputStream(s.getBytes());
		p=new Parser(is);

	}

}
