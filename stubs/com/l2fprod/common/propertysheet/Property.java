// A small stand-in written for this project for the property sheet library
// com.l2fprod.common.propertysheet, which no registry serves. One bean property: its
// descriptor and the value kept for the sheet.
package com.l2fprod.common.propertysheet;

import java.beans.PropertyDescriptor;
import java.lang.invoke.MethodType;

public class Property {

	private final PropertyDescriptor descriptor;
	private Object value;

	Property(PropertyDescriptor descriptor) {
		this.descriptor = descriptor;
	}

	String getName() {
		return descriptor.getName();
	}

	/** The property's type, primitives mapped to their wrappers. */
	Class<?> getType() {
		return MethodType.methodType(descriptor.getPropertyType()).wrap().returnType();
	}

	/** Only properties with a setter can be edited. */
	boolean isEditable() {
		return descriptor.getWriteMethod() != null;
	}

	Object getValue() {
		return value;
	}

	void setValue(Object value) {
		this.value = value;
	}

	/** Calls the bean's getter and keeps the value. */
	public void readFromObject(Object object) {
		try {
			value = descriptor.getReadMethod().invoke(object);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Calls the bean's setter with the kept value. */
	public void writeToObject(Object object) {
		try {
			descriptor.getWriteMethod().invoke(object, value);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
