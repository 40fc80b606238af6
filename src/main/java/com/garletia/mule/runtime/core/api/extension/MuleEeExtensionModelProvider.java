/*
 * Builds the extension model from MuleEeExtensionModelDeclarer on first request and returns that
 * cached model afterwards. ExtensionModelFactory turns the declaration into the model, using
 * MuleExtensionModelProvider's class loader and a null DSL resolving context.
 */
package com.garletia.mule.runtime.core.api.extension;

import org.mule.api.annotation.NoInstantiate;
import org.mule.runtime.api.meta.model.ExtensionModel;
import org.mule.runtime.api.util.LazyValue;
import org.mule.runtime.core.api.extension.MuleExtensionModelProvider;
import org.mule.runtime.extension.internal.loader.DefaultExtensionLoadingContext;
import org.mule.runtime.extension.internal.loader.ExtensionModelFactory;
import org.mule.runtime.internal.dsl.NullDslResolvingContext;

@NoInstantiate
public final class MuleEeExtensionModelProvider {


    /**
     * LazyValue defers the build until the first get(), so loading this class does no model work.
     */
    private static final LazyValue<ExtensionModel> EXTENSION_MODEL = new LazyValue<>(() -> new ExtensionModelFactory()
        .create(new DefaultExtensionLoadingContext(new MuleEeExtensionModelDeclarer().createExtensionModel(),
                                                   MuleExtensionModelProvider.class.getClassLoader(),
                                                   new NullDslResolvingContext())));

    public static ExtensionModel getExtensionModel() {
        return EXTENSION_MODEL.get();
    }

}
