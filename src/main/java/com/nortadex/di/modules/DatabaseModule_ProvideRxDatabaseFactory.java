/*
 * Adapts DatabaseModule.provideRxDatabase to a Provider. Every get() pulls the Context from
 * contextProvider and passes it to the module, which builds the database. Nothing is cached here;
 * the application component wraps this factory in DoubleCheck, which makes a single database
 * instance.
 */
package com.nortadex.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.nl2312.rxcupboard.RxDatabase;

public final class DatabaseModule_ProvideRxDatabaseFactory implements Factory<RxDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideRxDatabaseFactory(
      DatabaseModule module, Provider<Context> contextProvider) {
    // The asserts are skipped unless assertions are enabled, so a null module or provider would
    // fail only when get() runs.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public RxDatabase get() {
    // A null database from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideRxDatabase(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxDatabase> create(
      DatabaseModule module, Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideRxDatabaseFactory(module, contextProvider);
  }
}
