package br.org.garraro.fwe.web.taglib;

/**
 * Integer input: the "inteiro" class gives it its mask and a number of the bean is shown with "."
 * between thousands, e.g. 1234567 as 1.234.567.
 */
public abstract class InteiroFieldTag extends MascaraFieldTag {

    public InteiroFieldTag() {
        super("inteiro", "#,##0");
    }
}
