/*
 * Converts a DataFilterEncapsulator to and from an XML string with JAXB, building a context for
 * DataFilterEncapsulator and DataFilterDescriptor on each call. Errors in either direction are
 * printed and give a null result instead of being thrown.
 */
package com.prinonex.data.util;

import com.prinonex.data.DataFilterDescriptor;
import com.prinonex.data.DataFilterEncapsulator;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class DataFilter_XML_IO {

    /**
     * Returns indented XML, or null when marshalling fails.
     */
    public static String getJobLogInfoAsString(DataFilterEncapsulator filterEncapsulator) {
         
        String objectInfo = null;
        try {
            StringWriter sw = new StringWriter();
            
            JAXBContext jaxbContext = JAXBContext.newInstance(DataFilterEncapsulator.class,DataFilterDescriptor.class);
            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            jaxbMarshaller.marshal(filterEncapsulator, sw);
            objectInfo = sw.toString();
        } catch (JAXBException e) {
            e.printStackTrace();
        }
        return objectInfo;
    }

    /**
     * Returns the unmarshalled root object for the caller to cast, or null for null input or a
     * parse or binding error.
     */
    public static Object getJobLogEncapsulator(String xmlString) {
        if (xmlString != null) {
            try {
                JAXBContext jAXBContext = JAXBContext.newInstance(DataFilterEncapsulator.class,DataFilterDescriptor.class);
                Unmarshaller um = jAXBContext.createUnmarshaller();
                StringReader reader = new StringReader(xmlString);
                // Parse without DTDs or external entities
                XMLInputFactory xif = XMLInputFactory.newFactory();
                xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
                xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
                XMLStreamReader xsr = xif.createXMLStreamReader(reader);
                // Unmarshalling from the StAX reader instead of the raw string is what makes the
                // factory settings above apply.
                return um.unmarshal(xsr);
            }
            catch (JAXBException | XMLStreamException ex) {
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
