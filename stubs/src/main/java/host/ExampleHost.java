// Example host: a stand-in for the runtime that loads this module, doing the host's part and no
// more. It joins the module as the host does (META-INF/services, its registry and injection, the
// streaming manager's lifecycle), runs each of the module's jobs on the file named as its argument
// and prints what comes back. Start it with the AspectJ weaver as its Java agent (see README).
package host;

import com.garletia.mule.runtime.core.internal.config.scheduler.SchedulerPoolsArtifactConfig;
import com.garletia.mule.runtime.core.internal.config.scheduler.SchedulerPoolsArtifactConfig.CpuLightPoolConfig;
import com.garletia.mule.runtime.core.internal.config.scheduler.SchedulerPoolsArtifactConfig.IoPoolConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.ServiceLoader;
import java.util.stream.Stream;

import javax.inject.Inject;

import org.mule.runtime.api.artifact.Registry;
import org.mule.runtime.api.config.custom.CustomizationService;
import org.mule.runtime.api.config.custom.ServiceConfigurator;
import org.mule.runtime.api.event.EventContext;
import org.mule.runtime.api.inject.Injector;
import org.mule.runtime.api.scheduler.SchedulerPoolStrategy;
import org.mule.runtime.api.scheduler.SchedulerPoolsConfig;
import org.mule.runtime.api.serialization.ObjectSerializer;
import org.mule.runtime.api.serialization.SerializationProtocol;
import org.mule.runtime.api.streaming.bytes.CursorStream;
import org.mule.runtime.api.streaming.bytes.ImmutableFileRepeatableInputStream;
import org.mule.runtime.api.streaming.object.CursorIterator;
import org.mule.runtime.core.api.extension.RuntimeExtensionModelProvider;
import org.mule.runtime.core.api.streaming.DefaultStreamingManager;
import org.mule.runtime.core.api.streaming.StreamingManager;
import org.mule.runtime.core.api.streaming.bytes.AbstractCursorStreamProvider;
import org.mule.runtime.core.api.streaming.bytes.CursorStreamProviderFactory;
import org.mule.runtime.core.internal.streaming.object.AbstractCursorIteratorProvider;
import org.mule.runtime.dsl.api.component.ComponentBuildingDefinitionProvider;

public final class ExampleHost {

  public static final String STREAMING_MANAGER = "_muleStreamingManager";

  public static void main(String[] args) throws Exception {
    File file = new File(args[0]);
    HostRegistry registry = new HostRegistry();
    registry.register("objectSerializer", new JavaSerializer());
    StreamingManager streaming = startStreamingManager(registry);
    System.out.println("streaming manager: " + streaming.getClass().getName());

    CursorStreamProviderFactory bytes = streaming.forBytes().getDefaultCursorProviderFactory();
    printBytes("plain stream", bytes, new FileInputStream(file));
    printBytes("immutable file stream", bytes, new ImmutableFileStream(file));

    try (Stream<String> lines = Files.lines(file.toPath())) {
      AbstractCursorIteratorProvider provider = (AbstractCursorIteratorProvider) streaming.forObjects()
          .getDefaultCursorProviderFactory().of(null, lines.iterator(), null);
      try {
        CursorIterator<?> first = provider.openCursor();
        System.out.println("lines, cursor 1: " + count(first));
        CursorIterator<?> second = provider.openCursor();
        System.out.println("lines, cursor 2: " + count(second));
        second.seek(0);
        System.out.println("lines, first line after seek back to 0: " + second.next());
      } finally {
        provider.close();
      }
    }

    for (RuntimeExtensionModelProvider provider : ServiceLoader.load(RuntimeExtensionModelProvider.class)) {
      System.out.println("extension model: " + provider.createExtensionModel().getName());
    }

    CpuLightPoolConfig cpuLight = new CpuLightPoolConfig();
    cpuLight.setPoolSize(4);
    cpuLight.setQueueSize(16);
    IoPoolConfig io = new IoPoolConfig();
    io.setCorePoolSize(2);
    io.setMaxPoolSize(8);
    io.setQueueSize(32);
    io.setKeepAlive(30000);
    SchedulerPoolsConfig pools = new SchedulerPoolsArtifactConfig("example", 5000, SchedulerPoolStrategy.DEDICATED,
                                                                  io, cpuLight, io, null).getConfig().get();
    System.out.println("scheduler: strategy " + pools.getSchedulerPoolStrategy() + ", thread name prefix "
        + pools.getThreadNamePrefix() + ", graceful shutdown timeout " + pools.getGracefulShutdownTimeout());
    System.out.println("scheduler: cpu-light pool " + pools.getCpuLightPoolSize() + ", queue " + pools.getCpuLightQueueSize());
    System.out.println("scheduler: io core " + pools.getIoCorePoolSize() + ", max " + pools.getIoMaxPoolSize() + ", queue "
        + pools.getIoQueueSize() + ", keep-alive " + pools.getIoKeepAlive());
    System.out.println("scheduler: uber core " + pools.getUberCorePoolSize() + ", max " + pools.getUberMaxPoolSize()
        + ", queue " + pools.getUberQueueSize() + ", keep-alive " + pools.getUberKeepAlive());
    System.out.println("scheduler: cpu-intensive pool (not set) " + pools.getCpuIntensivePoolSize() + ", queue "
        + pools.getCpuIntensiveQueueSize());

    for (int i = 1; i <= 2; i++) {
      try {
        new HostComponentBuildingDefinitionProvider();
        System.out.println("component building definitions " + i + ": licensed");
      } catch (RuntimeException e) {
        System.out.println("component building definitions " + i + ": refused: " + e + ", caused by " + e.getCause());
      }
    }
  }

  /**
   * Applies the module's service configurators, then creates, injects and initialises the streaming manager class that
   * is registered for the host's streaming manager.
   */
  public static DefaultStreamingManager startStreamingManager(HostRegistry registry) throws Exception {
    HostCustomizationService customizations = new HostCustomizationService();
    for (ServiceConfigurator configurator : ServiceLoader.load(ServiceConfigurator.class)) {
      configurator.configure(customizations);
    }
    // If no loaded configurator overrides this id, type is null and the next line throws a
    // NullPointerException, whereas the runtime falls back to its own default streaming manager
    // class.
    Class<?> type = customizations.serviceClasses.get(STREAMING_MANAGER);
    DefaultStreamingManager manager = registry.inject((DefaultStreamingManager) type.getDeclaredConstructor().newInstance());
    // The manager is only initialised here and never disposed, while the runtime's lifecycle also
    // disposes it when the artifact stops.
    manager.initialise();
    registry.register(STREAMING_MANAGER, manager);
    return manager;
  }

  private static void printBytes(String label, CursorStreamProviderFactory factory, InputStream stream) throws Exception {
    AbstractCursorStreamProvider provider = (AbstractCursorStreamProvider) factory.of((EventContext) null, stream, null);
    try {
      System.out.println(label + ", cursor 1: " + digest(provider.openCursor()));
      System.out.println(label + ", cursor 2: " + digest(provider.openCursor()));
    } finally {
      provider.close();
    }
  }

  private static String digest(CursorStream cursor) throws Exception {
    MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
    byte[] chunk = new byte[8192];
    long count = 0;
    for (int read; (read = cursor.read(chunk, 0, chunk.length)) >= 0;) {
      sha256.update(chunk, 0, read);
      count += read;
    }
    return count + " bytes, SHA-256 " + HexFormat.of().formatHex(sha256.digest());
  }

  private static long count(CursorIterator<?> cursor) {
    long count = 0;
    for (; cursor.hasNext(); cursor.next()) {
      count++;
    }
    return count;
  }

  /**
   * The host's registry, which is also its injector: an @Inject field gets the registered object of its type.
   */
  public static final class HostRegistry implements Registry, Injector {

    private final Map<String, Object> objects = new LinkedHashMap<>();

    public HostRegistry() {
      register("_muleRegistry", this);
    }

    public void register(String name, Object object) {
      objects.put(name, object);
    }

    @Override
    public <T> Optional<T> lookupByName(String name) {
      return Optional.ofNullable((T) objects.get(name));
    }

    @Override
    public <T> Optional<T> lookupByType(Class<T> type) {
      return objects.values().stream().filter(type::isInstance).map(type::cast).findFirst();
    }

    @Override
    public <T> T inject(T object) {
      for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
        for (Field field : type.getDeclaredFields()) {
          if (field.isAnnotationPresent(Inject.class)) {
            Object value = lookupByType(field.getType())
                .orElseThrow(() -> new IllegalStateException("Nothing registered to inject into " + field));
            try {
              field.setAccessible(true);
              field.set(object, value);
            } catch (IllegalAccessException e) {
              throw new IllegalStateException(e);
            }
          }
        }
      }
      return object;
    }
  }

  private static final class HostCustomizationService implements CustomizationService {

    private final Map<String, Class<?>> serviceClasses = new HashMap<>();

    @Override
    public <T> void overrideDefaultServiceClass(String serviceId, Class<T> serviceClass) {
      serviceClasses.put(serviceId, serviceClass);
    }
  }

  /**
   * The host's object serializer: Java serialization.
   */
  public static final class JavaSerializer implements ObjectSerializer, SerializationProtocol {

    @Override
    public SerializationProtocol getInternalProtocol() {
      return this;
    }

    @Override
    public byte[] serialize(Object object) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
        out.writeObject(object);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
      return bytes.toByteArray();
    }

    @Override
    public <T> T deserialize(InputStream inputStream) {
      try {
        return (T) new ObjectInputStream(inputStream).readObject();
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      } catch (ClassNotFoundException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  /**
   * The host's stream of a file that does not change while it is read.
   */
  public static final class ImmutableFileStream extends FileInputStream implements ImmutableFileRepeatableInputStream {

    private final File file;

    public ImmutableFileStream(File file) throws FileNotFoundException {
      super(file);
      this.file = file;
    }

    @Override
    public File getFile() {
      return file;
    }
  }

  public static final class HostComponentBuildingDefinitionProvider implements ComponentBuildingDefinitionProvider {
  }
}
