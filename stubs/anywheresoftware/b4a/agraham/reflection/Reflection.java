// Replaces the Reflection library: calls a method on Target with the parameter types given by name.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Method;

public class Reflection {
	public Object Target;

	public Object RunMethod4(String methodName, Object[] args, String[] typeNames) throws Exception {
		Class<?>[] types = new Class<?>[typeNames.length];
		for (int i = 0; i < types.length; i++)
			types[i] = type(typeNames[i]);
		Method m = Target.getClass().getMethod(methodName, types);
		m.trySetAccessible();
		return m.invoke(Target, args);
	}

	static Class<?> type(String name) throws ClassNotFoundException {
		for (Class<?> p : new Class<?>[] {int.class, long.class, float.class, double.class, boolean.class, byte.class, short.class, char.class})
			if (name.equals(p.getName()) || name.equals("java.lang." + p.getName()))
				return p;
		return Class.forName(name);
	}
}
