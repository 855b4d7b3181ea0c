/*
 * Stand-in for prototype.js and its openAjax helper, which no package registry serves: $(id) and
 * openAjax(url, divId, ...), which loads url into the div and runs the scripts in what came back.
 * The fwe:progressUpload tag polls the upload's progress with it.
 */
function $(id) {
	return typeof id == "string" ? document.getElementById(id) : id;
}

function openAjax(url, divId) {
	var pedido = new XMLHttpRequest();
	pedido.open("GET", url, true);
	pedido.onreadystatechange = function () {
		if (pedido.readyState == 4 && pedido.status == 200) {
			var div = $(divId);
			div.innerHTML = pedido.responseText;
			var scripts = div.getElementsByTagName("script");
			for (var i = 0; i < scripts.length; i++) {
				window.eval(scripts[i].text);
			}
		}
	};
	pedido.send(null);
}
