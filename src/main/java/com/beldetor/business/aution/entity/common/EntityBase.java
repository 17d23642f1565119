package com.beldetor.business.aution.entity.common;

import java.io.Serializable;

/**
 * Common base of the module's data entities, so they can travel in intents and bundles.
 */
public class EntityBase implements Serializable {
}
