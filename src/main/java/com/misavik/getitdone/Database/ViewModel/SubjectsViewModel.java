/*
 * Creates one repository per ViewModel and reads the subject list once in the constructor. Every
 * getAllSubjects call therefore returns the same LiveData, which outlives configuration changes
 * together with the ViewModel, while insert, update and delete are passed straight to the
 * repository.
 */
package com.misavik.getitdone.Database.ViewModel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.misavik.getitdone.Database.Entities.Subject;
import com.misavik.getitdone.Database.Repo.SubjectsRepository;

import java.util.List;

/**Exposes subjects from the subjects repository to the views.
 * @see Subject*/
public class SubjectsViewModel extends AndroidViewModel {
    private SubjectsRepository repository;
    private LiveData<List<Subject>> allSubjects;

    /**@see EventsViewModel#EventsViewModel(android.app.Application)*/
    public SubjectsViewModel(Application application) {
        super(application);
        repository = new SubjectsRepository(application);
        allSubjects = repository.getAllSubjects();
    }

    public void insert(Subject subject) {
        repository.insert(subject);
    }

    public void update(Subject subject) {
        repository.update(subject);
    }

    public void delete(Subject subject) {
        repository.delete(subject);
    }

    public LiveData<List<Subject>> getAllSubjects() {
        return allSubjects;
    }
}
