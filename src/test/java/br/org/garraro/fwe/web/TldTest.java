/*
 * Checks the tag library descriptor found on the classpath against the classes it names. It
 * verifies the number of tag entries, that each tag class loads and is a JSP tag, and that every
 * declared attribute has a bean setter.
 */
package br.org.garraro.fwe.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.jsp.tagext.JspTag;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TldTest {

    private static String texto(Element e, String filho) {
        // getElementsByTagName searches all descendants in document order, so this returns the
        // first match. For a tag element, that is the tag's own name only if it comes before its
        // attributes.
        return e.getElementsByTagName(filho).item(0).getTextContent().trim();
    }

    @Test
    public void cadaTagCarregaETemUmSetterPorAtributo() throws Exception {
        Document tld = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(getClass().getResourceAsStream("/META-INF/fwe.tld"));
        NodeList tags = tld.getElementsByTagName("tag");
        // Adding or removing a tag in fwe.tld must change this count.
        assertEquals(23, tags.getLength());
        for (int i = 0; i < tags.getLength(); i++) {
            Element tag = (Element) tags.item(i);
            Class<?> classe = Class.forName(texto(tag, "tag-class"));
            assertTrue(classe.getName(), JspTag.class.isAssignableFrom(classe));
            Set<String> setters = new HashSet<String>();
            // Introspector includes inherited properties, so setters from base classes count too.
            for (PropertyDescriptor p : Introspector.getBeanInfo(classe).getPropertyDescriptors()) {
                if (p.getWriteMethod() != null) {
                    setters.add(p.getName());
                }
            }
            NodeList atributos = tag.getElementsByTagName("attribute");
            for (int j = 0; j < atributos.getLength(); j++) {
                String atributo = texto((Element) atributos.item(j), "name");
                assertTrue(texto(tag, "name") + "." + atributo, setters.contains(atributo));
            }
        }
    }
}
