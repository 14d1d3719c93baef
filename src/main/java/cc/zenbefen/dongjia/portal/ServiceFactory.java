/*
 * Builds an implementation for an interface at runtime: the interface must be a standalone
 * interface carrying ImplementedBy, and the named class is loaded once, cached by name, checked to
 * declare that interface directly and created with its no-argument constructor. The caller
 * receives a java.lang.reflect.Proxy that forwards interface calls to that single object, so each
 * create call yields a new object behind a new proxy.
 */
package cc.zenbefen.dongjia.portal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * description: 服务工厂
 * 根据接口生成实现类
 */
public class ServiceFactory
{
    /**
     * Keyed by implementation class name, so two interfaces naming the same class share one entry.
     */
    private static volatile Map<String, Class<?>> classCache = Collections.synchronizedMap(new ConcurrentHashMap<>());

    public static <T> T create(Class<T> interfaceClass)
    {
        checkInterface(interfaceClass);
        ImplementedBy mi = interfaceClass.getAnnotation(ImplementedBy.class);
        if (mi == null)
            throw new IllegalArgumentException(interfaceClass.getName() + " 没有注解接口实现方法");

        Class<?> implClass = loadImplementation(interfaceClass, mi.className());

        Object dynaInstance;
        try {
            dynaInstance = implClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(implClass.getName() + " 实例化失败");
        }

        return (T) Proxy.newProxyInstance(interfaceClass.getClassLoader(), new Class[]{interfaceClass}, new ProxyHandler(dynaInstance));
    }

    public static <T> Class<?> loadImplementation(final Class<T> managerClass, String className)
    {
        // Unlocked fast path; a miss enters the lock, where two racing threads may both load the
        // class and the later put overwrites the same value.
        if (classCache.containsKey(className))
            return classCache.get(className);

        synchronized (classCache) {
            try {
                Class<?> implClass = Class.forName(className);
                checkImplements(managerClass, implClass);
                classCache.put(className, implClass);
                return implClass;
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(managerClass.getName() + " 接口注解方法: " + className + " 未找到");
            }
        }
    }

    static boolean checkImplements(Class<?> iface, Class<?> target)
    {
        Class<?>[] interfaces = target.getInterfaces();
        if (interfaces != null) {
            for (Class<?> aInterface : interfaces) {
                // Only interfaces the target declares directly are checked, so one inherited
                // through a superclass fails here; the method never returns false.
                if (aInterface.isAssignableFrom(iface))
                    return true;
            }
        }
        throw new IllegalStateException(target.getName() + " 未实现接口 " + iface.getName());
    }

    static <T> void checkInterface(Class<T> service)
    {
        if (!service.isInterface()) {
            throw new IllegalArgumentException(service.getName() + " 必须是接口");
        }
        // Rejecting extended interfaces keeps checkImplements exact: a declared interface
        // assignable from this one can only be this one.
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException(service.getName() + " 不允许继承其他接口");
        }
    }

    static class ProxyHandler implements InvocationHandler
    {

        final Object target;

        public ProxyHandler(Object target)
        {
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
        {
            // hashCode and toString run on this handler, not on the implementation; equals compares proxies by identity.
            if (method.getDeclaringClass() == Object.class) {
                if ("equals".equals(method.getName()))
                    return proxy == args[0];
                return method.invoke(this, args);
            }

            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Unwrapping rethrows the implementation's own exception, so callers see it as if
                // the method had been called directly.
                throw e.getCause();
            }
        }
    }
}
