/*
 * Keeps the object given at construction and hands it to the typed onUIChanged(T) each time the
 * no-argument onUIChanged runs.
 */
package cc.zenbefen.dongjia.model;

public abstract class ObjectUIObserver<T> extends UIObserver {
	T observable;

	public ObjectUIObserver(T observable) {
		this.observable = observable;
	}

	@Override
	public void onUIChanged() {
		onUIChanged(observable);
	}

	public abstract void onUIChanged(T observale);
}
