/*
 * Stand-in for overLIB, which no package registry serves: overlib(text) and nd(), which the image
 * map of JFreeChart (fwe:graficoPizza) calls on mouse over and mouse out, as a plain tooltip.
 */
var overlibDica = null;

document.addEventListener("mousemove", function (evento) {
	if (overlibDica) {
		overlibDica.style.left = (evento.pageX + 12) + "px";
		overlibDica.style.top = (evento.pageY + 12) + "px";
	}
});

function overlib(texto) {
	nd();
	overlibDica = document.createElement("div");
	overlibDica.style.cssText = "position:absolute;background:#ffffe0;border:1px solid #888;padding:2px 4px;font-size:small";
	overlibDica.textContent = texto;
	document.body.appendChild(overlibDica);
	return true;
}

function nd() {
	if (overlibDica) {
		overlibDica.parentNode.removeChild(overlibDica);
		overlibDica = null;
	}
	return true;
}
