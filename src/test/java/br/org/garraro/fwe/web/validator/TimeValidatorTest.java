/*
 * Runs validateTime on a one-entry map under property "hora", building the Commons Validator
 * action, field and message on each call. Every failure adds one message for that property to the
 * shared ActionMessages. The message uses the Msg key as literal text, since resource is false.
 */
package br.org.garraro.fwe.web.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.apache.commons.validator.Field;
import org.apache.commons.validator.Msg;
import org.apache.commons.validator.ValidatorAction;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class TimeValidatorTest {

    /**
     * The messages are shared by every valida call in a test, so failures accumulate.
     */
    private final ActionMessages erros = new ActionMessages();

    private boolean valida(String hora) {
        ValidatorAction va = new ValidatorAction();
        va.setName("time");
        Field field = new Field();
        field.setProperty("hora");
        Msg msg = new Msg();
        msg.setName("time");
        msg.setKey("Hora invalida");
        msg.setResource(false);
        field.addMsg(msg);
        return TimeValidator.validateTime(Collections.singletonMap("hora", hora), va, field, erros, null, new MockHttpServletRequest());
    }

    @Test
    public void aceitaHorasValidasEVazio() {
        assertTrue(valida("23:59"));
        // An empty value passes and adds no message.
        assertTrue(valida(""));
        assertTrue(erros.isEmpty());
    }

    @Test
    public void recusaHoraForaDaFaixaOuDoFormato() {
        // An hour of 24 is out of range, and "9:5" lacks two-digit parts. Both fail.
        assertFalse(valida("24:10"));
        assertFalse(valida("9:5"));
        // Two failed calls leave two messages under "hora".
        assertEquals(2, erros.size("hora"));
        assertEquals("Hora invalida", ((ActionMessage) erros.get("hora").next()).getKey());
    }
}
