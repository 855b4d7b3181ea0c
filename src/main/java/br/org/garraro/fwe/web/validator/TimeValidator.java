/*
 * Checks a form bean property against the HH:mm time format as a static Commons Validator routine
 * for Struts, recording a resource message under the field's key when the check fails. A blank or
 * null value passes, so requiring a value is left to other rules.
 */
package br.org.garraro.fwe.web.validator;

import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.validator.Field;
import org.apache.commons.validator.GenericValidator;
import org.apache.commons.validator.Validator;
import org.apache.commons.validator.ValidatorAction;
import org.apache.commons.validator.util.ValidatorUtils;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.validator.Resources;

public class TimeValidator {

	/**
	 * Validação de Hora no formato HH:mm
	 * 
	 * @param bean
	 * @param va
	 * @param field
	 * @param errors
	 * @param validator
	 * @param request
	 * @return
	 */
	public static boolean validateTime(Object bean, ValidatorAction va, Field field, ActionMessages errors, Validator validator, HttpServletRequest request) {

		boolean result = true;

		try {
			String value = ValidatorUtils.getValueAsString(bean, field.getProperty());
			if (!GenericValidator.isBlankOrNull(value)) {
				// The pattern fixes the shape but still admits hours 24 to 29, such as "27:15", so
				// the numeric range check below is needed.
				result = Pattern.matches("[0-2][\\d]:[0-5][\\d]", value);

				if (result) {
					String hour = value.substring(0, 2);
					String minute = value.substring(3);

					int hourInt = Integer.parseInt(hour);
					int minuteInt = Integer.parseInt(minute);

					// Example: "23:59" gives 23 and 59 and stays valid, while "24:00" gives 24 and
					// fails.
					if ((hourInt < 0 || hourInt >= 24) || (minuteInt < 0 || minuteInt >= 60)) {
						result = false;
					}
				}
			}

		} catch (NumberFormatException e) {
			result = false;
			e.printStackTrace();
		}

		if (!result) {
			// The message comes from the validator resources for this action and field.
			errors.add(field.getKey(), Resources.getActionMessage(validator, request, va, field));
		}

		return result;
	}
}
