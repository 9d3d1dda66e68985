// Stand-in for Forge 47: event bus that binds @SubscribeEvent methods by their parameter type.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public interface IEventBus {
    /** A class binds its static listeners, an object its instance ones. */
    void register(Object target);

    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    /** Answers whether the event was cancelled. */
    boolean post(Event event);

    static IEventBus create() {
        List<Consumer<Event>> listeners = new ArrayList<>();
        return new IEventBus() {
            public void register(Object target) {
                Class<?> type = target instanceof Class<?> c ? c : target.getClass();
                for (Method method : type.getDeclaredMethods()) {
                    // Mismatched static-ness is skipped silently; Forge's bus throws instead.
                    if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != (target instanceof Class)) continue;
                    @SuppressWarnings("unchecked") Class<Event> param = (Class<Event>) method.getParameterTypes()[0];
                    method.setAccessible(true);
                    addListener(param, event -> {
                        try {
                            method.invoke(target instanceof Class ? null : target, event);
                        } catch (InvocationTargetException e) {
                            throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                }
            }

            public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
                listeners.add(event -> { if (type.isInstance(event)) listener.accept(type.cast(event)); });
            }

            // Listeners run in registration order, with no priorities, and none after
            // cancellation; Forge orders by priority and can deliver cancelled events.
            public boolean post(Event event) {
                for (Consumer<Event> listener : List.copyOf(listeners)) {
                    if (!event.isCanceled()) listener.accept(event);
                }
                return event.isCanceled();
            }
        };
    }
}
