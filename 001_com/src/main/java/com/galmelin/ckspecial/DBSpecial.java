/*
 * Builds an annotation-driven application context when constructed and exposes it; the private
 * constructor means instances come only from the run factories. Scanning always covers this
 * class's own package in addition to the caller's patterns.
 */
package com.galmelin.ckspecial;

import com.galmelin.ckspecial.core.context.AnnotationApplicationContext;
import com.galmelin.ckspecial.core.context.ApplicationContext;

public class DBSpecial{

  private ApplicationContext applicationContext;
  
  private DBSpecial(String...packagePattern){
    // builder() is called last, so the context is complete before the constructor returns.
    applicationContext = new AnnotationApplicationContext()
                                .addPackageScanPattern(getClass().getPackage().getName())
                                .addPackageScanPattern(packagePattern)
                                .builder();
  }
  
  public ApplicationContext getApplicationContext() {
    return applicationContext;
  }

  public static DBSpecial run(String...packagePattern){
    return new DBSpecial(packagePattern);
  }
  
  public static DBSpecial run(Class<?> runnerClass){
      // Scans the runner's package, so run(App.class) for a class in com.example.app scans
      // com.example.app.
      return new DBSpecial(runnerClass.getPackage().getName());
  }
}
