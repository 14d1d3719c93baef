package cc.zenbefen.dongjia.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one logistics company with cid, name and picture. It also has helpers that build sample
 * entries and a shallow clone.
 */
public class Logistics implements Serializable, Cloneable {

	public String cid;
	public String name;
	public String pic;

	public static Logistics testSingle(int i) {
		Logistics logistics = new Logistics();
		// Sample entries have a cid of "cid " plus the index, a name of "name " plus the index,
		// and a null pic.
		logistics.cid = "cid " + i;
		logistics.name = "name " + i;

		return logistics;
	}

	public static List<Logistics> test() {

		List<Logistics> lgs = new ArrayList<>();

		// Builds ten sample entries numbered 0 through 9.
		for (int i = 0; i < 10; i++) {
			lgs.add(testSingle(i));
		}
		return lgs;
	}

	@Override
	protected Logistics clone() {
		Logistics logistics = null;
		try {
			// Object.clone copies the three string references field by field. Because the class
			// implements Cloneable, the catch is not expected to run, and null would be returned
			// if it did.
			logistics = (Logistics) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return logistics;
	}
}
