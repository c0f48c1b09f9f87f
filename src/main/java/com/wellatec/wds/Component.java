/*
 * Holds one component's name, type, version, model and optional features, set through setters and
 * rendered by toString as one bracketed line.
 */
package com.wellatec.wds;

/**
 * One component of a WDS, as listed in its information response.
 */
public class Component
{
	private String name = null;
	private String type = null;
	private int version;
	private String model = null;
	private Feature features = null;

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setFeatures(Feature features) {
		this.features = features;
	}

	@Override
	public String toString() {
		StringBuilder info = new StringBuilder();
		info.append("  [Component : Name:").append(name);
		info.append(", Type:").append(type);
		info.append(", Version:").append(version);
		info.append(", Model:").append(model);
		// Features are left out when unset, so such a component prints as "  [Component : Name:x,
		// Type:y, Version:3, Model:z]".
		if (features != null)
			info.append(", Features:").append(features);
		info.append("]");
		return info.toString();
	}
}
