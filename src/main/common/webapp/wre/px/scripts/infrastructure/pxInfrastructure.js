// Project explorer infrastructure, loaded by the px_main frameset: what its pxIniter calls
// (logInfo, the browser check "is", the event service and the tree subscriber).

var is = new Object();
is.N = (document.layers) ? true : false;

// Logs to the browser console when the frameset's pxLogLevel is above 0.
function logInfo(packageName, methodName, message) {
	if ((top.pxLogLevel > 0) && (typeof console != "undefined")) {
		console.log(packageName + '.' + methodName + ': ' + message);
	}
}

// Calls each handler subscribed to a package's event with the source and the data.
function pxEventService() {
	this.handlers = new Object();
	this.subscribe = function(packageName, eventName, handler) {
		var key = packageName + '.' + eventName;
		if (this.handlers[key] == null) {
			this.handlers[key] = new Array();
		}
		this.handlers[key].push(handler);
	};
	this.publish = function(packageName, eventName, source, data) {
		var list = this.handlers[packageName + '.' + eventName];
		for (var i = 0; list != null && i < list.length; i++) {
			list[i](source, data);
		}
	};
}
top.eventService = new pxEventService();

// Shows the tree each time a tree page has loaded.
top.treeSub = new Object();
top.treeSub.init = function() {
	top.eventService.subscribe('TREE', 'TreeLoaded', function(source, data) {
		top.pxIniter.displayTree();
	});
};
