// Replaces the JavaObject library: calls methods, constructors and fields by name through reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
	public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
		setObject(find(className));
		return this;
	}

	public void InitializeNewInstance(String className, Object[] args) throws Exception {
		setObject(((Constructor<?>) match(find(className).getConstructors(), null, args)).newInstance(args(args)));
	}

	public void InitializeArray(String componentClassName, Object[] values) throws ClassNotFoundException {
		Object a = Array.newInstance(find(componentClassName), values.length);
		for (int i = 0; i < values.length; i++)
			Array.set(a, i, values[i]);
		setObject(a);
	}

	public void InitializeContext(BA ba) {
		setObject(ba.currentActivity());
	}

	public Object RunMethod(String methodName, Object[] args) throws Exception {
		Object o = getObject();
		Method m = (Method) match((o instanceof Class ? (Class<?>) o : o.getClass()).getMethods(), methodName, args);
		try {
			return m.invoke(o instanceof Class ? null : o, args(args));
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	public JavaObject RunMethodJO(String methodName, Object[] args) throws Exception {
		JavaObject j = new JavaObject();
		j.setObject(RunMethod(methodName, args));
		return j;
	}

	public Object GetField(String fieldName) throws Exception {
		Object o = getObject();
		return (o instanceof Class ? (Class<?>) o : o.getClass()).getField(fieldName).get(o instanceof Class ? null : o);
	}

	static Class<?> find(String name) throws ClassNotFoundException {
		for (String n = name;;) {
			try {
				return Class.forName(n);
			} catch (ClassNotFoundException e) {
				int dot = n.lastIndexOf('.');
				if (dot < 0)
					throw new ClassNotFoundException(name);
				n = n.substring(0, dot) + "$" + n.substring(dot + 1);
			}
		}
	}

	static Object[] args(Object[] args) {
		return args == null ? new Object[0] : args;
	}

	static Executable match(Executable[] all, String name, Object[] args) throws NoSuchMethodException {
		args = args(args);
		next: for (Executable e : all) {
			Class<?>[] p = e.getParameterTypes();
			if (name != null && !e.getName().equals(name) || p.length != args.length)
				continue;
			for (int i = 0; i < p.length; i++) {
				Class<?> t = p[i].isPrimitive() ? Array.get(Array.newInstance(p[i], 1), 0).getClass() : p[i];
				if (args[i] == null ? p[i].isPrimitive() : !t.isInstance(args[i]))
					continue next;
			}
			e.trySetAccessible();
			return e;
		}
		throw new NoSuchMethodException(name + " with " + args.length + " arguments");
	}
}
