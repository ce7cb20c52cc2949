/*
 * Sets up Realm storage when the core is constructed: it initialises Realm with the app context,
 * then makes a configuration named erban.realm the default for later default-instance lookups.
 */
package com.minolin.core.realm;

import com.minolin.framework.coremanager.AbstractCoreManager;
import com.minolin.framework.util.config.BasicConfig;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmCoreImpl extends AbstractCoreManager implements IRealmCore {

    private Realm mRealm;

    public RealmCoreImpl() {

        // Must run before the builder below, which needs Realm initialised.
        Realm.init(BasicConfig.INSTANCE.getAppContext());
        // deleteRealmIfMigrationNeeded makes a schema change wipe the stored file instead of
        // requiring a migration.
        RealmConfiguration config = new RealmConfiguration.Builder() // Create a new configuration
                .name("erban.realm")
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(config); // Use this configuration

    }

}
