// Stand-in for Realm's RealmConfiguration: only the file name matters, it names the in-memory store.
package io.realm;

public class RealmConfiguration {
    private final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    /** Schema version, migration and asset file are checked as Realm does, but nothing is kept on
     * disk, so no migration runs and no asset data is loaded (the store starts empty). */
    public static class Builder {
        private String name = "default.realm";
        private boolean assetFile;
        private boolean deleteIfMigrationNeeded;

        public Builder() {
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            name = filename;
            return this;
        }

        public Builder assetFile(String assetFile) {
            if (assetFile == null || assetFile.isEmpty()) {
                throw new IllegalArgumentException("A non-empty asset file path must be provided");
            }
            if (deleteIfMigrationNeeded) {
                throw new IllegalStateException("Realm cannot use an asset file when previously configured"
                        + " to clear its schema in migration by calling deleteRealmIfMigrationNeeded().");
            }
            this.assetFile = true;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            if (assetFile) {
                throw new IllegalStateException("Realm cannot clear its schema when previously configured"
                        + " to use an asset file by calling assetFile().");
            }
            deleteIfMigrationNeeded = true;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            // The version is only range-checked and then dropped, unlike Realm, whose built
            // configuration reports it through getSchemaVersion().
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
