package br.org.garraro.fwe.web.taglib;

/**
 * Phone input: the "telefone" class gives it its mask; the bean's value is shown as it is.
 */
public abstract class TelefoneFieldTag extends MascaraFieldTag {

    public TelefoneFieldTag() {
        super("telefone", null);
    }
}
