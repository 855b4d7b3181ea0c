/*
 * maskInteiro: mascara de numero inteiro para jQuery. Enquanto o usuario digita, o campo guarda so
 * os digitos e agrupa os milhares com o separador informado, por exemplo
 * jQuery("input[class*=inteiro]").maskInteiro({thousands: "."}) mostra 1234567 como 1.234.567.
 */
(function ($) {
	$.fn.maskInteiro = function (opcoes) {
		var separador = $.extend({thousands: "."}, opcoes).thousands;

		function formata(valor) {
			return valor.replace(/\D/g, "").replace(/\B(?=(\d{3})+(?!\d))/g, separador);
		}

		return this.each(function () {
			this.value = formata(this.value);
			$(this).on("keyup change", function () {
				var formatado = formata(this.value);
				if (formatado != this.value) {
					this.value = formatado;
				}
			});
		});
	};
})(jQuery);
