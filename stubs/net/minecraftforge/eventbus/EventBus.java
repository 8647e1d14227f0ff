// Stand-in for Forge's event bus. register(object) adds each public @SubscribeEvent method of the
// object's class, anonymous classes included; post(event) calls every listener whose parameter
// type the event is, and for a GenericEvent whose declared type argument is the event's. A post
// goes to the listeners registered when it began, so listeners may register and unregister
// during a post.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
	private final Map<Object, List<Listener>> byTarget = new HashMap<>();
	private final Map<Class<?>, Set<Listener>> byEventType = new LinkedHashMap<>();
	/** Per event type, its listeners when last posted; dropped when they change. */
	private final Map<Class<?>, List<Listener>> snapshots = new HashMap<>();

	public void register(Object target) {
		if (byTarget.containsKey(target))
			return;
		List<Listener> added = new ArrayList<>();
		for (Method method : target.getClass().getMethods())
			if (method.isAnnotationPresent(SubscribeEvent.class)) {
				method.setAccessible(true);
				Listener listener = new Listener(target, method);
				added.add(listener);
				byEventType.computeIfAbsent(listener.eventType, type -> new LinkedHashSet<>()).add(listener);
				snapshots.remove(listener.eventType);
			}
		byTarget.put(target, added);
	}

	public void unregister(Object target) {
		for (Listener listener : byTarget.getOrDefault(target, Collections.emptyList())) {
			byEventType.get(listener.eventType).remove(listener);
			snapshots.remove(listener.eventType);
		}
		byTarget.remove(target);
	}

	/**
	 * Forge's post returns whether the event was cancelled and orders listeners by priority; this
	 * stub does neither.
	 */
	public void post(Event event) {
		for (Class<?> eventType : new ArrayList<>(byEventType.keySet()))
			if (eventType.isInstance(event))
				for (Listener listener : snapshots.computeIfAbsent(eventType, type -> new ArrayList<>(byEventType.get(type))))
					if (listener.accepts(event))
						listener.invoke(event);
	}

	private static class Listener {
		final Object target;
		final Method method;
		final Class<?> eventType;
		final Type genericType;

		Listener(Object target, Method method) {
			this.target = target;
			this.method = method;
			// Forge throws unless the method takes exactly one parameter; here that goes
			// unchecked.
			this.eventType = method.getParameterTypes()[0];
			Type parameter = method.getGenericParameterTypes()[0];
			this.genericType = parameter instanceof ParameterizedType ? ((ParameterizedType) parameter).getActualTypeArguments()[0] : null;
		}

		boolean accepts(Event event) {
			return genericType == null || !(event instanceof GenericEvent) || ((GenericEvent<?>) event).getGenericType() == genericType;
		}

		void invoke(Event event) {
			try {
				method.invoke(target, event);
			} catch (InvocationTargetException e) {
				throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
