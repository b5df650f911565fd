/*
 * Collects an XML document into a flat map from each element's local name to its text, as a SAX
 * handler. The parser calls startDocument to create a fresh map and startElement to name the
 * current element and reset its text. Each characters callback adds to that text, and endElement
 * clears the name so that text outside any open element is ignored.
 */
package com.example.penn.gtjhome.net;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ParsingXMLElements extends DefaultHandler {
    private Map<String, String> element;
    private String elementName;
    private StringBuilder elementText;

    /**
     * Null until a parse has started. After parsing, it holds only elements that had text, and a
     * repeated name keeps its last value.
     */
    public Map<String,String> getElement(){
        return element;
    }

    @Override
    public void startDocument() throws SAXException {
        element = new HashMap<>();
    }
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes){
        elementName = localName;
        // Text is collected per element: a parent's text that comes after a nested child has
        // closed is dropped, because endElement has already cleared the name.
        elementText = new StringBuilder();
    }
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if(elementName!=null){
            // Text chunks after a start tag are joined until the next tag. Escaped \r and \n sequences
            // become real line breaks.
            elementText.append(ch,start,length);
            // The map is rewritten on every chunk, so a value split over several callbacks still
            // ends up complete.
            element.put(elementName,elementText.toString().replace("\\r", "\r").replace("\\n", "\n"));
        }
    }
    @Override
    public void endDocument() throws SAXException {
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Clearing the name keeps whitespace between closing and opening tags out of the map.
        elementName=null;
    }


    @Override
    public void endPrefixMapping(String prefix) {
    }


    @Override
    public void startPrefixMapping(String prefix, String uri) {
    }
}
