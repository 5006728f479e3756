// Stand-in for Fabric Loader's mixin wiring. No bytecode is rewritten: the stand-in game methods
// that mixins target call Mixins.head first, which runs each @Inject(at = @At("HEAD")) handler aimed
// at them, with a real CallbackInfo, and reports a cancelled call.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class Mixins {
    private static final Map<String, List<Handler>> HEADS = new HashMap<>();

    private record Handler(Object mixin, Method method, boolean cancellable) {
    }

    /** Reads one mixins file: its package, and the mixin classes for every side and for the client. */
    public static void load(String configFile, boolean client) throws Exception {
        ClassLoader loader = Mixins.class.getClassLoader();
        JsonObject config;
        try (InputStream in = loader.getResourceAsStream(configFile)) {
            if (in == null) throw new IllegalStateException("mixins file " + configFile + " is not on the class path");
            config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String pkg = config.get("package").getAsString();
        for (String side : client ? List.of("mixins", "client") : List.of("mixins", "server")) {
            if (!config.has(side)) continue;
            for (JsonElement name : config.getAsJsonArray(side)) register(loader, pkg + "." + name.getAsString());
        }
    }

    private static void register(ClassLoader loader, String className) throws Exception {
        String target = mixinTarget(loader, className);
        Class<?> mixinClass = Class.forName(className, true, loader);
        Constructor<?> constructor = mixinClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object mixin = constructor.newInstance();
        for (Method method : mixinClass.getDeclaredMethods()) {
            Inject inject = method.getAnnotation(Inject.class);
            if (inject == null || inject.at().length == 0 || !inject.at()[0].value().equals("HEAD")) continue;
            method.setAccessible(true);
            for (String targetMethod : inject.method()) {
                HEADS.computeIfAbsent(target + "#" + targetMethod, k -> new ArrayList<>()).add(new Handler(mixin, method, inject.cancellable()));
            }
        }
    }

    /** @Mixin stays in the class file only, so its target is read with ASM. */
    private static String mixinTarget(ClassLoader loader, String className) throws Exception {
        try (InputStream in = loader.getResourceAsStream(className.replace('.', '/') + ".class")) {
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
            for (AnnotationNode annotation : node.invisibleAnnotations == null ? List.<AnnotationNode>of() : node.invisibleAnnotations) {
                if (!annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) continue;
                for (int i = 0; i < annotation.values.size(); i += 2) {
                    if (annotation.values.get(i).equals("value")) return ((Type) ((List<?>) annotation.values.get(i + 1)).get(0)).getClassName();
                }
            }
        }
        throw new IllegalStateException(className + " names no @Mixin target");
    }

    /**
     * Runs the HEAD handlers of target.method with the method's arguments; returns the callback
     * info of the handler that cancelled the call, or null when the method's own body should run.
     */
    @SuppressWarnings("unchecked")
    public static <C extends CallbackInfo> C head(Object target, String method, boolean returnable, Object... args) {
        for (Handler handler : HEADS.getOrDefault(target.getClass().getName() + "#" + method, List.of())) {
            CallbackInfo ci = returnable ? new CallbackInfoReturnable<>(method, handler.cancellable) : new CallbackInfo(method, handler.cancellable);
            Object[] callArgs = Arrays.copyOf(args, args.length + 1);
            callArgs[args.length] = ci;
            try {
                handler.method.invoke(handler.mixin, callArgs);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException runtime) throw runtime;
                if (e.getCause() instanceof Error error) throw error;
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (ci.isCancelled()) return (C) ci;
        }
        return null;
    }
}
