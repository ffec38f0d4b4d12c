/*
 * Stand-in for the external data-access API's session (com.ibm.uspm.cda.client.dual.DualSession),
 * which reaches the installed data-source adapters. This one serves adapters, artifact types,
 * properties, relationships and artifacts from a local XML data file: the path in the system
 * property "cda.data", else cda.xml in the working directory; without a file there are no adapters.
 *
 * <cda>
 *   <adapter name="...">
 *     <type name="Project" super="" static="true">          super: space-separated type names
 *       <property name="Name" datatype="String" semantic="0" dynamic="false" max="255"/>
 *       <relationship name="Requirements" category="1" cardinality="1" type="Requirement"/>
 *       <argument name="Name" type="Project" datatype="8" required="true" semantic="0" default=""/>
 *     </type>
 *     <artifact id="p1" type="Project">
 *       <value name="Name">Alpha</value>
 *       <related relationship="Requirements" ref="r1"/>
 *     </artifact>
 *   </adapter>
 * </cda>
 *
 * A type's arguments are those of its locators. locateArtifact() returns the first artifact of the
 * type (or of a subtype) whose property named by each argument of that type equals the argument's
 * value; an argument of another type must name an artifact related to it. A required argument
 * without a value fails.
 */
package com.ibm.uspm.cda.client.dual;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.ibm.uspm.cda.client.IAdapter;
import com.ibm.uspm.cda.client.IArtifact;
import com.ibm.uspm.cda.client.IArtifactArgument;
import com.ibm.uspm.cda.client.IArtifactLocator;
import com.ibm.uspm.cda.client.IArtifactPropertyType;
import com.ibm.uspm.cda.client.IArtifactType;
import com.ibm.uspm.cda.client.IRelationshipType;
import com.ibm.uspm.cda.client.ISession;
import com.ibm.uspm.cda.client.collections.IAdapterCollection;
import com.ibm.uspm.cda.client.collections.IArtifactArgumentCollection;
import com.ibm.uspm.cda.client.collections.IArtifactCollection;
import com.ibm.uspm.cda.client.collections.IArtifactPropertyTypeCollection;
import com.ibm.uspm.cda.client.collections.IArtifactTypeCollection;
import com.ibm.uspm.cda.client.collections.IRelationshipTypeCollection;

public class DualSession implements ISession {
	private final Coll adapters = new Coll();
	private boolean terminated;

	public DualSession() {
		File file = new File(System.getProperty("cda.data", "cda.xml"));
		if (!file.exists())
			return;
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
			for (Element a : children(root, "adapter"))
				adapters.items.add(new Adapter(a));
		} catch (Exception e) {
			throw new RuntimeException("cannot read data file " + file + ": " + e.getMessage(), e);
		}
	}

	public IAdapterCollection getAdapters() {
		if (terminated)
			throw new IllegalStateException("session terminated");
		return adapters;
	}

	public void garbageCollect() {
		System.gc();
	}

	public void sessionTerminate() {
		terminated = true;
	}

	static List<Element> children(Element e, String tag) {
		List<Element> l = new ArrayList<Element>();
		NodeList nl = e.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++)
			if (nl.item(i).getNodeType() == Node.ELEMENT_NODE && nl.item(i).getNodeName().equals(tag))
				l.add((Element) nl.item(i));
		return l;
	}

	static String attr(Element e, String name, String dflt) {
		return e.hasAttribute(name) ? e.getAttribute(name) : dflt;
	}

	static int num(Element e, String name) {
		return Integer.parseInt(attr(e, name, "0"));
	}

	interface Named {
		String name();
	}

	/** Every collection of the API: a list looked up by index or name. */
	static class Coll implements IAdapterCollection, IArtifactTypeCollection, IArtifactCollection, IArtifactArgumentCollection,
			IArtifactPropertyTypeCollection, IRelationshipTypeCollection {
		final List<Object> items = new ArrayList<Object>();

		public int getCount() { return items.size(); }
		public IAdapter getAdapter(int i) { return (IAdapter) items.get(i); }
		public IArtifactType getArtifactType(int i) { return (IArtifactType) items.get(i); }
		public IArtifactArgument getArtifactArgument(int i) { return (IArtifactArgument) items.get(i); }
		public IArtifactPropertyType getPropertyType(int i) { return (IArtifactPropertyType) items.get(i); }
		public IRelationshipType getRelationship(int i) { return (IRelationshipType) items.get(i); }
		public Iterator getIterator() { return new ArrayList<Object>(items).iterator(); }

		public Object getObject(String name) {
			int i = findFirstIndex(name);
			return i < 0 ? null : items.get(i);
		}

		public int findFirstIndex(String name) {
			for (int i = 0; i < items.size(); i++)
				if (((Named) items.get(i)).name().equals(name))
					return i;
			return -1;
		}
	}

	static class Adapter implements IAdapter, Named {
		final String name;
		final Map<String, Type> types = new HashMap<String, Type>();
		final Coll allTypes = new Coll();
		final Coll staticTypes = new Coll();
		final Map<String, Artifact> artifacts = new HashMap<String, Artifact>();
		final List<Artifact> artifactList = new ArrayList<Artifact>();

		Adapter(Element e) {
			name = e.getAttribute("name");
			List<Element> typeElems = children(e, "type");
			for (Element t : typeElems) {
				Type type = new Type(this, t);
				types.put(type.name, type);
				allTypes.items.add(type);
				if (!"false".equals(attr(t, "static", "true")))
					staticTypes.items.add(type);
			}
			for (Element t : typeElems)
				types.get(t.getAttribute("name")).link(t);
			for (Element a : children(e, "artifact")) {
				Artifact art = new Artifact(this, a);
				artifacts.put(attr(a, "id", String.valueOf(artifactList.size())), art);
				artifactList.add(art);
			}
		}

		Type type(String n) {
			Type t = types.get(n);
			if (t == null)
				throw new IllegalArgumentException("unknown artifact type " + n + " in adapter " + name);
			return t;
		}

		public String name() { return name; }
		public String getName() { return name; }
		public IArtifactTypeCollection getStaticArtifactTypes() { return staticTypes; }
	}

	static class Type implements IArtifactType, Named {
		final Adapter adapter;
		final String name;
		final Coll properties = new Coll();
		final Coll relationships = new Coll();
		final Coll supers = new Coll();
		final List<Element> arguments;

		Type(Adapter adapter, Element e) {
			this.adapter = adapter;
			name = e.getAttribute("name");
			for (Element p : children(e, "property"))
				properties.items.add(new PropertyType(p));
			arguments = children(e, "argument");
		}

		void link(Element e) {
			for (String s : attr(e, "super", "").trim().split("\\s+"))
				if (s.length() > 0)
					supers.items.add(adapter.type(s));
			for (Element r : children(e, "relationship"))
				relationships.items.add(new RelationshipType(r, adapter.type(r.getAttribute("type"))));
		}

		boolean isA(Type t) {
			if (t == this)
				return true;
			for (Object s : supers.items)
				if (((Type) s).isA(t))
					return true;
			return false;
		}

		/** Property type of that name here or in a super type. */
		PropertyType property(String n) {
			Object p = properties.getObject(n);
			for (int i = 0; p == null && i < supers.items.size(); i++)
				p = ((Type) supers.items.get(i)).property(n);
			return (PropertyType) p;
		}

		public String name() { return name; }
		public String getName() { return name; }
		public IArtifactPropertyTypeCollection getPropertyTypes() { return properties; }
		public IArtifactTypeCollection getSuperClasses() { return supers; }

		public IRelationshipTypeCollection getRelationshipTypesOfCategory(int category) {
			if (category == 0)
				return relationships;
			Coll c = new Coll();
			for (Object r : relationships.items)
				if (((RelationshipType) r).category == category)
					c.items.add(r);
			return c;
		}

		public IArtifactLocator createLocator(int kind) {
			final Coll args = new Coll();
			for (Element a : arguments)
				args.items.add(new Argument(a, name));
			return new IArtifactLocator() {
				public IArtifactArgumentCollection getArguments() { return args; }
				public IArtifact locateArtifact() throws Exception { return locate(args); }
			};
		}

		IArtifact locate(Coll args) throws Exception {
			for (Object o : args.items) {
				Argument a = (Argument) o;
				if (a.getRequired() && (a.value == null || a.value.toString().length() == 0))
					throw new Exception("argument " + a.name + " is required");
			}
			for (Artifact art : adapter.artifactList)
				if (art.type.isA(this) && matches(art, args))
					return art;
			return null;
		}

		boolean matches(Artifact art, Coll args) {
			for (Object o : args.items) {
				Argument a = (Argument) o;
				if (a.value == null || a.value.toString().length() == 0)
					continue;
				if (a.typeName.equals(name)) {
					if (!a.value.toString().equals(art.values.get(a.name)))
						return false;
				} else if (!art.relatedTo(adapter.type(a.typeName), a.name, a.value.toString()))
					return false;
			}
			return true;
		}
	}

	static class PropertyType implements IArtifactPropertyType, Named {
		final String name, dataType;
		final int semantic;
		final boolean dynamic;
		final long max;

		PropertyType(Element e) {
			name = e.getAttribute("name");
			dataType = attr(e, "datatype", "String");
			semantic = num(e, "semantic");
			dynamic = "true".equals(attr(e, "dynamic", "false"));
			max = Long.parseLong(attr(e, "max", "0"));
		}

		public String name() { return name; }
		public String getName() { return name; }
		public String getDataType() { return dataType; }
		public int getSemanticDataType() { return semantic; }
		public boolean isDynamicType() { return dynamic; }
		public long getMaxSize() { return max; }
	}

	static class RelationshipType implements IRelationshipType, Named {
		final String name;
		final int category, cardinality;
		final Type related;

		RelationshipType(Element e, Type related) {
			name = e.getAttribute("name");
			category = num(e, "category");
			cardinality = num(e, "cardinality");
			this.related = related;
		}

		public String name() { return name; }
		public String getName() { return name; }
		public int getCategory() { return category; }
		public int getCardinality() { return cardinality; }
		public IArtifactType getRelatedArtifactType() { return related; }
	}

	static class Argument implements IArtifactArgument, Named {
		final String name, typeName;
		final int dataType, semantic;
		final boolean required;
		final Object dflt;
		Object value;

		Argument(Element e, String ownerType) {
			name = e.getAttribute("name");
			typeName = attr(e, "type", ownerType);
			dataType = num(e, "datatype");
			semantic = num(e, "semantic");
			required = "true".equals(attr(e, "required", "false"));
			dflt = attr(e, "default", "");
		}

		public String name() { return name; }
		public String getArgumentName() { return name; }
		public String getArtifactTypeName() { return typeName; }
		public int getDataTypeId() { return dataType; }
		public Object getDefaultValue() { return dflt; }
		public boolean getRequired() { return required; }
		public int getSemanticDataType() { return semantic; }
		public Object getValue() { return value; }
		public void setValue(Object v) { value = v; }
	}

	static class Artifact implements IArtifact {
		final Adapter adapter;
		final Type type;
		final Map<String, String> values = new HashMap<String, String>();
		final List<String[]> related = new ArrayList<String[]>();

		Artifact(Adapter adapter, Element e) {
			this.adapter = adapter;
			type = adapter.type(e.getAttribute("type"));
			for (Element v : children(e, "value"))
				values.put(v.getAttribute("name"), v.getTextContent());
			for (Element r : children(e, "related"))
				related.add(new String[] { r.getAttribute("relationship"), r.getAttribute("ref") });
		}

		Artifact artifact(String id) {
			Artifact a = adapter.artifacts.get(id);
			if (a == null)
				throw new IllegalArgumentException("unknown artifact " + id);
			return a;
		}

		/** Related either way to an artifact of type t whose property equals value. */
		boolean relatedTo(Type t, String property, String value) {
			for (String[] r : related) {
				Artifact o = artifact(r[1]);
				if (o.type.isA(t) && value.equals(o.values.get(property)))
					return true;
			}
			for (Artifact o : adapter.artifactList)
				if (o.type.isA(t) && value.equals(o.values.get(property)))
					for (String[] r : o.related)
						if (artifact(r[1]) == this)
							return true;
			return false;
		}

		public IArtifactType getType() { return type; }
		public IArtifactTypeCollection getRegisteredTypes() { return adapter.allTypes; }

		public Object getPropertyValue(IArtifactPropertyType p) {
			return values.get(p.getName());
		}

		public IArtifactCollection getRelatedArtifacts(IRelationshipType rt, Object filter, Object sort) {
			Coll c = new Coll();
			for (String[] r : related)
				if (r[0].equals(rt.getName()))
					c.items.add(artifact(r[1]));
			return c;
		}
	}
}
