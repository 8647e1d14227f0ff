// Stand-in for Forge's mod loader. loadMods() does what Forge does when it loads mods, in Forge's
// order: it finds each mod file on the class path by its META-INF/mods.toml, reads the annotations
// of its classes into scan data, constructs each mod's @Mod class, posts RegistryEvent.Register
// for items on each mod's bus, and then fills every @ObjectHolder static field from the item
// registry. Those fields are static final, so they are written through sun.misc.Unsafe.
package net.minecraftforge.fml;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.forgespi.language.ModFileScanData;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ObjectHolder;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import sun.misc.Unsafe;

public class ModLoader {
	public static void loadMods() throws Exception {
		// The host logs at INFO, so that the mods' warnings are seen.
		Configurator.setRootLevel(Level.INFO);
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		List<Path> roots = new ArrayList<>();
		List<ModFileScanData> scans = new ArrayList<>();
		Map<String, FMLJavaModLoadingContext> mods = new LinkedHashMap<>();
		// Each mods.toml is taken as a file two folders below a mod root on the class path; Forge
		// also loads mod jars from the mods folder.
		for (URL modsToml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
			Path root = Paths.get(modsToml.toURI()).getParent().getParent();
			roots.add(root);
			scans.add(scan(root));
			List<Config> modInfos = new TomlParser().parse(modsToml).get("mods");
			for (Config modInfo : modInfos)
				mods.put(modInfo.get("modId"), new FMLJavaModLoadingContext(modInfo.get("modId")));
		}
		new ModList(roots, scans);
		for (ModFileScanData.AnnotationData annotation : annotations(scans, Mod.class)) {
			FMLJavaModLoadingContext mod = mods.get(annotation.getAnnotationData().get("value"));
			if (mod != null) {
				FMLJavaModLoadingContext.setActive(mod);
				Class.forName(annotation.getClassType().getClassName(), true, loader).getConstructor().newInstance();
			}
		}
		for (FMLJavaModLoadingContext mod : mods.values()) {
			FMLJavaModLoadingContext.setActive(mod);
			// Only the item registry gets a Register event here; Forge posts one for each
			// registry, blocks and sound events among them.
			mod.getModEventBus().post(new RegistryEvent.Register<>(ForgeRegistries.ITEMS));
		}
		FMLJavaModLoadingContext.setActive(null);
		Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
		theUnsafe.setAccessible(true);
		Unsafe unsafe = (Unsafe) theUnsafe.get(null);
		// Only item holders are filled; Forge fills holders of every registry and picks the
		// registry from the field's type.
		for (ModFileScanData.AnnotationData annotation : annotations(scans, ObjectHolder.class)) {
			Field field = Class.forName(annotation.getClassType().getClassName(), true, loader).getDeclaredField(annotation.getMemberName());
			Object value = ForgeRegistries.ITEMS.getValue(new ResourceLocation((String) annotation.getAnnotationData().get("value")));
			unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value);
		}
	}

	private static List<ModFileScanData.AnnotationData> annotations(List<ModFileScanData> scans, Class<?> annotationType) {
		List<ModFileScanData.AnnotationData> found = new ArrayList<>();
		for (ModFileScanData scan : scans)
			for (ModFileScanData.AnnotationData annotation : scan.getAnnotations())
				if (annotation.getAnnotationType().equals(Type.getType(annotationType)))
					found.add(annotation);
		return found;
	}

	private static ModFileScanData scan(Path root) throws IOException {
		ModFileScanData data = new ModFileScanData();
		try (Stream<Path> files = Files.walk(root)) {
			for (Iterator<Path> it = files.filter(file -> file.toString().endsWith(".class")).iterator(); it.hasNext();)
				new ClassReader(Files.readAllBytes(it.next())).accept(new ClassVisitor(Opcodes.ASM9) {
					private Type classType;

					@Override
					public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
						classType = Type.getObjectType(name);
					}

					// Only class and field annotations are recorded, each with its plain values;
					// Forge's scan also keeps method annotations, enum and array values, and each
					// class's supertypes.
					@Override
					public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
						return record(descriptor, classType.getClassName());
					}

					@Override
					public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
						return new FieldVisitor(Opcodes.ASM9) {
							@Override
							public AnnotationVisitor visitAnnotation(String annotation, boolean visible) {
								return record(annotation, name);
							}
						};
					}

					private AnnotationVisitor record(String descriptor, String member) {
						Map<String, Object> values = new HashMap<>();
						data.getAnnotations().add(new ModFileScanData.AnnotationData(Type.getType(descriptor), classType, member, values));
						return new AnnotationVisitor(Opcodes.ASM9) {
							@Override
							public void visit(String name, Object value) {
								values.put(name, value);
							}
						};
					}
				}, ClassReader.SKIP_CODE);
		}
		return data;
	}
}
