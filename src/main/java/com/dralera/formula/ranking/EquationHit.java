/*
 * Search hit pairing a formula id with a ranking weight: sorting puts higher weights first, and
 * equality and hashing use the id alone, so hash sets keep one hit per id.
 */
package com.dralera.formula.ranking;

public final class EquationHit implements Comparable<EquationHit> {
	public String id;
	public Integer weight;
	
	public EquationHit(String id, Integer weight){
		this.id = id; this.weight = weight;
	}
	
	// Higher weight sorts first
	@Override
	public final int compareTo(EquationHit other) {
		return other.weight - this.weight;
	}
	
	@Override
	public final int hashCode() {
		return id.hashCode();
	}
	
	@Override
	public final boolean equals(Object other) {
		return id.equals(((EquationHit)other).id);
	}
}
