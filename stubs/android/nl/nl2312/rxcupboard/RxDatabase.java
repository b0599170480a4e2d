// A small stand-in written for this project for RxCupboard's RxDatabase: hands every call on to Cupboard.
package nl.nl2312.rxcupboard;

import android.database.sqlite.SQLiteDatabase;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.DatabaseCompartment;
import rx.Observable;

public class RxDatabase {
    private final DatabaseCompartment compartment;

    public RxDatabase(Cupboard cupboard, SQLiteDatabase db) {
        compartment = cupboard.withDatabase(db);
    }

    public <T> DatabaseCompartment.QueryBuilder<T> buildQuery(Class<T> type) {
        return compartment.query(type);
    }

    // The rows are read on subscription, on the subscriber's thread.
    public <T> Observable<T> query(DatabaseCompartment.QueryBuilder<T> query) {
        return Observable.defer(() -> Observable.from(query.list()));
    }

    public <T> void put(T entity) {
        compartment.put(entity);
    }

    public <T> void delete(T entity) {
        compartment.delete(entity);
    }

    public void delete(Class<?> type) {
        compartment.delete(type, null);
    }
}
