package br.org.garraro.fwe.web.taglib;

/**
 * Money input: the "real" class gives it its mask and a number of the bean is shown with "."
 * between thousands and two decimals after ",", e.g. 1234.5 as 1.234,50.
 */
public abstract class RealFieldTag extends MascaraFieldTag {

    public RealFieldTag() {
        super("real", "#,##0.00");
    }
}
