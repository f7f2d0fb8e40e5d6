// Stand-in for Forge's event bus: a Class registers its static @SubscribeEvent methods, an object its instance ones;
// an event goes to every method whose parameter type it is.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public interface IEventBus {
	void register(Object target);

	void post(Event event);

	static IEventBus create() {
		record Listener(Object target, Method method) {
		}
		List<Listener> listeners = new ArrayList<>();
		return new IEventBus() {
			@Override
			public void register(Object target) {
				boolean statics = target instanceof Class<?>;
				Class<?> type = statics ? (Class<?>) target : target.getClass();
				// Methods with the wrong parameters are skipped silently, whereas Forge's bus
				// rejects such a @SubscribeEvent method with an exception.
				for (Method m : type.getDeclaredMethods())
					if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) == statics && m.getParameterCount() == 1
							&& Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
						m.setAccessible(true);
						listeners.add(new Listener(statics ? null : target, m));
					}
			}

			@Override
			public void post(Event event) {
				// Listeners run in registration order with no priorities or cancellation, unlike
				// Forge's bus.
				for (Listener l : List.copyOf(listeners))
					if (l.method().getParameterTypes()[0].isInstance(event)) {
						try {
							l.method().invoke(l.target(), event);
						} catch (InvocationTargetException e) {
							throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
						} catch (IllegalAccessException e) {
							throw new IllegalStateException(e);
						}
					}
			}
		};
	}
}
